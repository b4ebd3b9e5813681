/*
 * Chains logo animations: when one ends, the activity is marked idle and, if the wanted keyboard
 * state changed in the meantime, another animation toward it starts.
 */
package com.prirarix.whistle.module.login.view;

import android.animation.Animator;

final class LogoAnimatorListener implements Animator.AnimatorListener {

    final LoginActivity activity;

        LogoAnimatorListener(LoginActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
            activity.logoAnimating = false;
            // A mismatch means the keyboard changed while the logo was moving, so one more run
            // brings the logo into line.
            if (activity.targetKeyboardShown != activity.logoShownState) {
                activity.animateLogo(activity.targetKeyboardShown);
            }
        }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

}
