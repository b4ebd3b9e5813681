/*
 * Applies one frame of a size-and-fade animation to the head preview. The background alpha is the
 * animated value times 255, and the head image's width and height are that value times the screen
 * size. The direction depends on the range chosen by whoever starts the animator.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class HeadPreviewSizeAnimator implements ValueAnimator.AnimatorUpdateListener {
    
    final HeadPreviewActivity activity;
    
    final ColorDrawable drawable;

    HeadPreviewSizeAnimator(HeadPreviewActivity activity, ColorDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float fraction = (Float) animation
                .getAnimatedValue();
        int alpha = (int) (255.0F * fraction.floatValue());
        this.drawable.setAlpha(alpha);
        this.activity.rootView
                .setBackgroundDrawable(this.drawable);

        // At value 1 the head image matches the screen size, and 0.5 on a 1080-wide screen gives
        // 540.
        this.activity.headImage.getLayoutParams().width = (int) (this.activity.screenSize.x * fraction.floatValue());

        this.activity.headImage.getLayoutParams().height = (int) (this.activity.screenSize.y * fraction.floatValue());

        this.activity.headImage.requestLayout();
    }
}
