/*
 * Drives one frame of the exit animation for the full-screen image. As the animated value falls,
 * the image slides toward the thumbnail's offset, the background fades and the image shrinks from
 * screen size to thumbnail size. It reaches views and sizes through the tap listener's activity,
 * and the tap listener supplies the range from 1 to 0.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class BigImageExitAnimator implements ValueAnimator.AnimatorUpdateListener {
    
    final BigImageTapListener parent;

    final int offsetX;
    final int offsetY;
    final ColorDrawable background;

    BigImageExitAnimator(BigImageTapListener parent, int offsetX,
            int offsetY, ColorDrawable background) {

        this.parent = parent;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.background = background;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float fraction = (Float) animation
                .getAnimatedValue();
        // Translation is zero at fraction 1 and equals the full offset at 0. A zero offset leaves
        // that axis untouched.
        if (this.offsetX != 0)
            this.parent.activity.imageView
                    .setTranslationX(this.offsetX * (1.0F - fraction.floatValue()));
        if (this.offsetY != 0)
            this.parent.activity.imageView
                    .setTranslationY(this.offsetY * (1.0F - fraction.floatValue()));

        // Example: fraction 0.5 gives alpha 127.
        int alpha = (int) (255.0F * fraction.floatValue());
        this.background.setAlpha(alpha);
        this.parent.activity.rootView.setBackgroundDrawable(this.background);

        // Shrink from full screen size back to the thumbnail size
        this.parent.activity.imageView.getLayoutParams().width = (int) (this.parent.activity.thumbWidth + (this.parent.activity.screenSize.x - this.parent.activity.thumbWidth)
                * fraction.floatValue());

        // Width and height interpolate from thumbnail size at 0 to screen size at 1. For example,
        // thumbWidth 200, screen width 1080 and fraction 0.5 give 200 + 880 × 0.5 = 640.
        this.parent.activity.imageView.getLayoutParams().height = (int) (this.parent.activity.thumbHeight + (this.parent.activity.screenSize.y - this.parent.activity.thumbHeight)
                * fraction.floatValue());

        // Editing the LayoutParams fields in place does not relayout the view without this call.
        this.parent.activity.imageView.requestLayout();
    }
}
