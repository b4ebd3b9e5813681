/*
 * Animator update listener that moves a view vertically by the animated fraction times
 * translationDistance; e.g. 0.25 of 200 px gives translationY 50.
 */
package com.prirarix.whistle.module.notice.view;

import android.animation.ValueAnimator;
import android.view.View;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NoticeDetailActivity activity;
    final View view;
    final int translationDistance;

    TranslationUpdateListener(NoticeDetailActivity activity, View view, int translationDistance) {
        this.activity = activity;
        this.view = view;
        this.translationDistance = translationDistance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        Float value = (Float) animation.getAnimatedValue();
        view.setTranslationY(value * translationDistance);

    }
}
