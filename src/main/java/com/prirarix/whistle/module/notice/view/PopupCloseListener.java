/*
 * Confirms a popup: it dismisses the window first, then starts the activity's background work
 * through runBackgroundTask.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseListener implements View.OnClickListener {
    final NoticePublishActivity activity;
    final PopupWindow popupWindow;

    PopupCloseListener(NoticePublishActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        activity.runBackgroundTask();
    }
}
