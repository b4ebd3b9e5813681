/*
 * Moves the fragment's more panel vertically while a ValueAnimator runs, scaling the animated
 * Float by a fixed pixel offset.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.animation.ValueAnimator;

final class TranslateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    TranslateAnimatorListener(MainPageFragment args, final int offset) {
        this.host = args;
        this.offset = offset;
    }

    final MainPageFragment host;

    final int offset;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values. For example, a value of 0.5 with an offset of
        // 200 sets translationY to 100.
        Float value = (Float) animation.getAnimatedValue();
        host.morePanel.setTranslationY(value * offset);
    }


}
