/*
 * Toggles whether the shown notice is collected, from a check box in a popup menu. It changes the
 * stored state through NoticeManager and mirrors it in the activity's notice object and the check
 * box label. It then shows a result toast and dismisses the popup in both branches.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

// 收藏通知
class CollectToggleListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final CheckBox checkBox;
    final PopupWindow popupWindow;

    CollectToggleListener(NoticeDetailActivity activity, CheckBox checkBox, PopupWindow popupWindow) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A checked box means the notice is currently collected, so this branch removes the
        // collection.
        if (checkBox.isChecked()) {
            activity.application.noticeManager.cancelCollect(activity.notice.getMsg_id());
            activity.notice.setIs_collected(false);
            checkBox.setChecked(false);
            checkBox.setText(R.string.collect_notice);
            CustomToast.showResource(activity.context, R.string.collect_notice_failed);
        } else {
            NoticeManager noticeManager = activity.application.noticeManager;
            String msgId = activity.notice.getMsg_id();
            // Collecting writes straight to the notice database and stores the time as a string of
            // epoch milliseconds.
            noticeManager.noticeDatabase.setCollected(msgId, true, System.currentTimeMillis() + "");

            // Only the collecting branch broadcasts the message id under the notice_collect
            // action.
            BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_collect", msgId);
            activity.notice.setIs_collected(true);
            checkBox.setChecked(true);
            checkBox.setText(R.string.cancel_collect_notice);
            CustomToast.showResource(activity.context, R.string.collect_notice_succed);
        }
        // Reached from either branch, so the popup always closes after a toggle.
        popupWindow.dismiss();
    }
}
