/*
 * Animator update listener that moves SingleSelectLayout's cursor linearly from startX by deltaX
 * as the animated value goes from 0 to 1, then schedules a redraw.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;

final class SelectAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SingleSelectLayout singleSelectLayout;
    final float startX;
    final float deltaX;

    SelectAnimUpdateListener(SingleSelectLayout singleSelectLayout, float startX, float deltaX) {
        this.singleSelectLayout = singleSelectLayout;
        this.startX = startX;
        this.deltaX = deltaX;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        // Example: startX 100, deltaX 50 and value 0.4 give cursorX 120. postInvalidate can be
        // called from any thread.
        this.singleSelectLayout.cursorX = animatedValue * this.deltaX + this.startX;
        this.singleSelectLayout.postInvalidate();
    }
}
