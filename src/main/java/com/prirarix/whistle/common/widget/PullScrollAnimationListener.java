/*
 * When the pull-back animation of AnanPullScrollView ends, this ends the header animation, starts
 * a refresh if the pull went past four fifths of the header height, and then resets the pull
 * state.
 */
package com.prirarix.whistle.common.widget;

import android.view.animation.Animation;

final class PullScrollAnimationListener implements Animation.AnimationListener {

    final AnanPullScrollView owner;

    PullScrollAnimationListener(AnanPullScrollView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.endHeaderAnimation();
        // With headHeight 100 the threshold is 80: an offsetY of 81 refreshes, and 80 does not.
        // The check reads offsetY before resetPullState runs.
        if (this.owner.offsetY > this.owner.headHeight * 4.0F / 5.0F) {
            this.owner.startRefreshing();
        }
        this.owner.resetPullState();
    }
}
