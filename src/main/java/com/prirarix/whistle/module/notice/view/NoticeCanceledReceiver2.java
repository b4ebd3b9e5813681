/*
 * Closes the sent notice detail screen when a cancel broadcast names the notice it is showing,
 * then shows the notice-canceled toast.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;

final class NoticeCanceledReceiver2 extends BroadcastReceiver {
    final SendedNoticeDetailActivity activity;

    NoticeCanceledReceiver2(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.prirarix.whistle.action_notice_is_canceled")) {
            String msgIds = intent.getStringExtra("msg_id");
            // The msg_id extra is compared with the displayed notice's id, so cancels for other
            // notices are ignored; a missing extra never matches.
            if (activity.notice.getMsg_id().equals(msgIds)) {
                activity.finish();
                CustomToast.showResource(activity, R.string.notice_is_canceled);
            }
        }
    }
}
