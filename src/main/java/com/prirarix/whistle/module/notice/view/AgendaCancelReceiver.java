/*
 * Closes the host AddAgendaActivity when a notice-canceled broadcast carries the same msg_id extra
 * the activity was launched with. Broadcasts with any other action or any other id leave the
 * activity open.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AgendaCancelReceiver extends BroadcastReceiver {
    final AddAgendaActivity activity;

    AgendaCancelReceiver(final AddAgendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.prirarix.whistle.action_notice_is_canceled")) {
            // The id to match comes from the activity's own launch intent, not from this receiver.
            String msgID = activity.getIntent().getStringExtra("msg_id");
            String cancledID = intent.getStringExtra("msg_id");
            if (!cancledID.equals(msgID)) {
                return;
            }
            activity.finish();
        }
    }
}
