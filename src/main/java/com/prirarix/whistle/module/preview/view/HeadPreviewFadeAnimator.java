/*
 * Applies one frame of the head preview's exit. The background alpha is the animated value times
 * 255, and the head image's width and height are that value times the screen size. No translation
 * is applied, so only the image's size changes.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class HeadPreviewFadeAnimator implements ValueAnimator.AnimatorUpdateListener {
    
    final HeadPreviewExitClickListener parent;
    final ColorDrawable colorDrawable;

    HeadPreviewFadeAnimator(HeadPreviewExitClickListener parent,
            ColorDrawable colorDrawable) {
        this.parent = parent;
        this.colorDrawable = colorDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final Float fraction = (Float) animation
                .getAnimatedValue();

        // Example: value 0.25 on a 1080×1920 screen gives alpha 63 and a 270×480 image.
        final int alpha = (int) (255.0F * fraction.floatValue());
        
        this.colorDrawable.setAlpha(alpha);
        this.parent.activity.rootView
                .setBackgroundDrawable(this.colorDrawable);

        this.parent.activity.headImage.getLayoutParams().width = (int) (this.parent.activity.screenSize.x * fraction
                .floatValue());

        this.parent.activity.headImage.getLayoutParams().height = (int) (this.parent.activity.screenSize.y * fraction
                .floatValue());

        // Editing the LayoutParams fields in place needs this call to take effect.
        this.parent.activity.headImage.requestLayout();
    }
}
