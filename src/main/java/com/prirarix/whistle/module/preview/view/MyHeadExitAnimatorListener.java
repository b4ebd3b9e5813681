/*
 * Ends the preview animations of MyHeadPreviewActivity. When an animation ends it clears the
 * activity's animating flag and marks it animated. If it was built with a false flag, it then
 * closes the activity for real.
 */
package com.prirarix.whistle.module.preview.view;

import android.animation.Animator;

final class MyHeadExitAnimatorListener implements Animator.AnimatorListener {
    final MyHeadPreviewActivity activity;
    final boolean exiting;

    MyHeadExitAnimatorListener(MyHeadPreviewActivity activity, boolean exiting) {
        this.activity = activity;
        this.exiting = exiting;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.animating = false;
        activity.animated = true;
        // The flag receives startAnimation's isEnter argument, so only the exit run (false) calls
        // superFinish, which bypasses the animated finish override.
        if (!exiting) {
            activity.superFinish();
        }

    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

}
