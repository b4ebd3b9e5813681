/*
 * Closes an open message detail screen when a broadcast reports that its message was deleted, by
 * comparing the id in the broadcast's "data" extra with the id of the notice the held activity
 * shows.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppMessageDeleteReceiver extends BroadcastReceiver {

    final AppMessageDetailActivity activity;

    AppMessageDeleteReceiver(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.prirarix.whistle.app_message_delete")) {
            String msgId = intent.getStringExtra("data");
            // The null check covers a detail screen whose notice is not yet set; a different or
            // missing id leaves the screen open.
            if (activity.noticeBean != null && activity.noticeBean.getMsg_id().equals(msgId)) {
                activity.finish();
            }
        }
    }

}
