/*
 * Listens for group broadcasts on behalf of a ContactListFragment: user removal and group
 * destruction schedule a delayed refresh with a toast, while a login success refreshes at once.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GroupEventReceiver extends BroadcastReceiver {

    GroupEventReceiver(ContactListFragment contactlistfragment) {
        super();
        host = contactlistfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("com.prirarix.whistle.action_emgroup_user_removed".equals(s) || "com.prirarix.whistle.action_emgroup_destroy".equals(s)) {
            String s1 = intent.getExtras().getString("groupName");
            // GroupEventRunnable runs 1000 ms later on the app's main handler, carrying the action
            // and the groupName extra.
            host.app.mainHandler.postDelayed(new GroupEventRunnable(this, s, s1), 1000L);
        } else if ("com.prirarix.whistle.action_ease_login_succeed".equals(s))
            host.refreshData();
    }

    final ContactListFragment host;
}
