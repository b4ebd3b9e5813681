/*
 * Touch listener that hides the soft keyboard on a drag while the activity's isScrollLocked is
 * set, which ContentLayoutListener does when the keyboard shows.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.MotionEvent;
import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final NoticeDetailActivity activity;

    KeyboardHideTouchListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (activity.isScrollLocked) {
                WhistleUtils.hideSoftInput(activity);
                // Returning true consumes the move event; all other events return false and pass
                // through.
                return true;
            }
        }
        return false;
    }
}
