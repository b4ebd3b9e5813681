/*
 * Click handler for a popup item: it runs NoticeDetailActivity.showMoreWindow on the activity,
 * then dismisses the popup that holds the item.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

class ActionThenDismissListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow popupWindow;

    ActionThenDismissListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NoticeDetailActivity.showMoreWindow(activity);
        // Dismissal comes second, so the popup is still showing while showMoreWindow runs.
        popupWindow.dismiss();
    }
}
