/*
 * Drives one frame of a size-and-fade animation for the large image. Width, height and background
 * alpha are proportional to the animated value, and translation is proportional to one minus it.
 * The value range comes from whoever starts the animator.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class BigImageZoomAnimator implements ValueAnimator.AnimatorUpdateListener {
    
    final EaseShowBigImageActivity activity;
    final int offsetX;
    final int offsetY;
    final ColorDrawable background;

    BigImageZoomAnimator(EaseShowBigImageActivity activity, int offsetX,
            int offsetY, ColorDrawable background) {

        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.background = background;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float fraction = (Float) animation
                .getAnimatedValue();
        // A zero offset skips that axis, so any translation already set there stays.
        if (this.offsetX != 0)
            this.activity.imageView
                    .setTranslationX(this.offsetX * (1.0F - fraction.floatValue()));
        if (this.offsetY != 0)
            this.activity.imageView
                    .setTranslationY(this.offsetY * (1.0F - fraction.floatValue()));

        int alpha = (int) (255.0F * fraction.floatValue());
        this.background.setAlpha(alpha);
        this.activity.rootView.setBackgroundDrawable(this.background);

        // Example: screen width 1080 and fraction 0.5 give 540 px, and at fraction 1 the image
        // fills the screen.
        this.activity.imageView.getLayoutParams().width = (int) (this.activity.screenSize.x * fraction.floatValue());

        this.activity.imageView.getLayoutParams().height = (int) (this.activity.screenSize.y * fraction.floatValue());

        // Editing the LayoutParams fields in place does not relayout the view without this call.
        this.activity.imageView.requestLayout();
    }
}
