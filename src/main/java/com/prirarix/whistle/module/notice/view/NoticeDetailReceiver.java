/*
 * Broadcast receiver for the notice detail screen. It closes the screen when its own notice is
 * canceled, and refreshes the relay flag when sending rights change.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;

final class NoticeDetailReceiver extends BroadcastReceiver {
    final NoticeDetailActivity activity;

    NoticeDetailReceiver(NoticeDetailActivity noticedetailactivity) {
        this.activity = noticedetailactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_notice_is_canceled")) {
            String s = intent.getStringExtra("msg_id");
            // Only a cancellation whose msg_id matches this screen's notice closes it; other
            // cancellations are ignored.
            if (activity.notice.getMsg_id().equals(s)) {
                activity.finish();
                CustomToast.showResource(activity, R.string.notice_is_canceled);
            }
        }
        // The two actions are checked independently. The relay flag is copied from the
        // application's current canSendNotice.
        if (intent.getAction().equals("com.prirarix.whistle.action_notice_authority_changed"))
            activity.isRelayEnabled = activity.application.canSendNotice;
    }
}
