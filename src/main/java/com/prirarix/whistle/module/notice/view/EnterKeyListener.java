/*
 * Reports Enter key events as handled by returning true. Actions that arrive without a KeyEvent,
 * such as IME action buttons, or with any other key, return false and get default handling.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class EnterKeyListener implements TextView.OnEditorActionListener {
    final NoticePublishActivity activity;

    EnterKeyListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
