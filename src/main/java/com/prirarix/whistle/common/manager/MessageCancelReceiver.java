/*
 * Broadcast receiver that cancels one status bar notification whose id arrives as the "msg_id"
 * string extra. It cancels through the notification manager held by StatusBarManager.
 */
package com.prirarix.whistle.common.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class MessageCancelReceiver extends BroadcastReceiver {
    MessageCancelReceiver(StatusBarManager statusBarManager) {
        this.notificationManager = statusBarManager;
    }

    final StatusBarManager notificationManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String msgPushID = intent.getStringExtra("msg_id");
        StatusBarManager cancelIntent = this.notificationManager;
        // A null or empty id does nothing. A non-numeric id such as "abc" makes parseInt throw
        // NumberFormatException, which is caught and logged, so nothing is cancelled.
        if (!TextUtils.isEmpty(msgPushID)) {
            try {
                int nid = Integer.parseInt(msgPushID);
                cancelIntent.notificationManager.cancel(nid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
