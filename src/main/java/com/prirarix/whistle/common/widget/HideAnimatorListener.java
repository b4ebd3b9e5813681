package com.prirarix.whistle.common.widget;

import android.animation.Animator;

/**
 * Listener for the hide animation built by HideChildAnimRunnable. Only onAnimationEnd does
 * anything: it sets the animated child to INVISIBLE (4) once it has slid out. The start, repeat
 * and cancel callbacks are empty.
 */
final class HideAnimatorListener implements Animator.AnimatorListener {
    final HideChildAnimRunnable parent;

    HideAnimatorListener(HideChildAnimRunnable hideChildAnimRunnable) {
        this.parent = hideChildAnimRunnable;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        this.parent.child.setVisibility(4);
    }

    public final void onAnimationCancel(Animator animation) {
    }
}
