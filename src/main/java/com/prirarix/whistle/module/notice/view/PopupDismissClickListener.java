/*
 * Dismisses the given PopupWindow on click. Unlike PopupDismissFinishListener, it leaves the
 * activity running and starts no task.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 仅关闭这个popup
 */
final class PopupDismissClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;
    final PopupWindow popupWindow;

    PopupDismissClickListener(NoticePublishActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
