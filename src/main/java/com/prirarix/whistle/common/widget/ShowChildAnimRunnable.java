package com.prirarix.whistle.common.widget;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Makes one child of the share popup visible and slides it up from 600 px below to rest over 300
 * ms using the back-overshoot curve.
 */
final class ShowChildAnimRunnable implements Runnable {
    final View child;
    final SharePopupWindow popup;

    ShowChildAnimRunnable(SharePopupWindow sharePopupWindow, View v) {
        this.popup = sharePopupWindow;
        this.child = v;
    }

    public final void run() {
        this.child.setVisibility(0);
        ObjectAnimator animatorChild = ObjectAnimator.ofFloat(this.child, "translationY", new float[]{600.0f, 0.0f});
        animatorChild.setDuration(300);
        BackOvershootEvaluator myEvaluator = new BackOvershootEvaluator();
        // The evaluator needs only a nonzero duration. Worked example: at fraction 0.8 the child
        // is about 28 px above its resting place, after which it settles.
        myEvaluator.duration = 150.0f;
        animatorChild.setEvaluator(myEvaluator);
        animatorChild.start();
    }
}
