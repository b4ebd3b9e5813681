/*
 * Runnable posted from BaseActivity's touch dispatch that, when the focused view is an EditText
 * the touch missed, moves focus to the content root and hides the soft keyboard.
 */
package com.prirarix.whistle.common.base;

import android.view.MotionEvent;
import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class HideKeyboardTask implements Runnable {
    final BaseActivity activity;
    final MotionEvent event;

    HideKeyboardTask(BaseActivity activity, MotionEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        View focusView = activity.getCurrentFocus();
        if (activity.isShouldHideInput(focusView, event)) {
            View contentView = activity.findViewById(android.R.id.content);
            // The content root is made focusable so that requestFocus can take focus away from the
            // EditText.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.requestFocus();
            WhistleUtils.hideSoftInput(activity);
        }
    }
}
