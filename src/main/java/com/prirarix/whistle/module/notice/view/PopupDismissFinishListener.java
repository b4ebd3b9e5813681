/*
 * Dismisses the popup, then finishes activityToFinish. That activity is passed separately from
 * owner, so the activity that ends can differ from the one that built the popup. The popup is
 * closed before its host activity is finished.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭这个popup, 并结束Activity
 */
final class PopupDismissFinishListener implements View.OnClickListener {
    final NoticePublishActivity owner;
    final PopupWindow popupWindow;
    final Activity activityToFinish;

    PopupDismissFinishListener(NoticePublishActivity owner, PopupWindow popupWindow,
                               Activity activityToFinish) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.activityToFinish = activityToFinish;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        activityToFinish.finish();
    }
}
