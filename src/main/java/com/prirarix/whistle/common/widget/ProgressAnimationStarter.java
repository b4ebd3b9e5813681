/*
 * Runnable that starts the given frame animation when it runs, so a caller can post the start for
 * a later point.
 */
package com.prirarix.whistle.common.widget;

import android.graphics.drawable.AnimationDrawable;

final class ProgressAnimationStarter implements Runnable {
    final AnanProgressBar progressBar;
    final AnimationDrawable animation;

    ProgressAnimationStarter(AnanProgressBar progressBar, AnimationDrawable animation) {
        this.progressBar = progressBar;
        this.animation = animation;
    }

    @Override
    public final void run() {
        this.animation.start();
    }
}
