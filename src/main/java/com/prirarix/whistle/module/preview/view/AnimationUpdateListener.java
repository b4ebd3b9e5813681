/*
 * Animates the head preview's size and position and the fade of the other panel.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** 头像从点击处放大到屏幕中央（进入），或缩回点击处（退出） */
final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MyHeadPreviewActivity activity;
    final boolean isEnter;
    final int deltaX;
    final int deltaY;

    AnimationUpdateListener(MyHeadPreviewActivity activity, boolean isEnter, int deltaX, int deltaY) {
        this.activity = activity;
        this.isEnter = isEnter;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator.
        float fraction = (Float) animation.getAnimatedValue();
        // Exit runs the same path backwards: progress goes from 1 to 0.
        float progress = isEnter ? fraction : 1F - fraction;
        ViewGroup.LayoutParams params = activity.headPanel.getLayoutParams();
        // The panel stays square. For example, viewWidth 200, deltaX 400 and progress 0.5 give a
        // 400 by 400 panel.
        params.width = activity.viewWidth + (int) (deltaX * progress);
        params.height = params.width;
        activity.headPanel.setLayoutParams(params);
        // The offset is -deltaY at progress 0 and zero at 1. For example, deltaY 300 and progress
        // 0.5 give -150.
        activity.headPanel.setTranslationY(-deltaY * (1F - progress));
        // The change panel fades in on entry and out on exit, following progress.
        activity.changePanel.setAlpha(progress);
    }
}
