package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeCanceledReceiver extends BroadcastReceiver {
    final NoticeReceiptReplyListActivity activity;

    NoticeCanceledReceiver(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context arg0, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.prirarix.whistle.action_notice_is_canceled")) {
            String reportMsgId = intent.getStringExtra("msg_id");
            if (activity.msgId.equals(reportMsgId)) {
                activity.finish();
            }
        }
    }
}
