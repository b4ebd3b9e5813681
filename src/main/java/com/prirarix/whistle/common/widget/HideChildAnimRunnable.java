package com.prirarix.whistle.common.widget;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides one child of the share popup down by 600 px over 200 ms using the back-overshoot curve.
 * HideAnimatorListener then makes the child invisible.
 */
final class HideChildAnimRunnable implements Runnable {
    final View child;
    final SharePopupWindow popup;

    HideChildAnimRunnable(SharePopupWindow sharePopupWindow, View v) {
        this.popup = sharePopupWindow;
        this.child = v;
    }

    public final void run() {
        this.child.setVisibility(0);
        ObjectAnimator animatorChild = ObjectAnimator.ofFloat(this.child, "translationY", new float[]{0.0f, 600.0f});
        animatorChild.setDuration(200);
        BackOvershootEvaluator myEvaluator = new BackOvershootEvaluator();
        // The evaluator needs only a nonzero duration, since that value cancels out. Worked
        // example: at fraction 0.8 the child is about 628 px down, past its end point.
        myEvaluator.duration = 100.0f;
        animatorChild.setEvaluator(myEvaluator);
        animatorChild.start();
        animatorChild.addListener(new HideAnimatorListener(this));
    }
}
