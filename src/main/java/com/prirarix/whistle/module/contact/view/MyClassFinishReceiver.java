/*
 * Closes MyClassListActivity when a broadcast arrives with the action
 * "com.prirarix.whistle.select_user_from_class". Any other action is ignored.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MyClassFinishReceiver extends BroadcastReceiver {
    final MyClassListActivity activity;

    MyClassFinishReceiver(MyClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant is compared against the action, so an intent without an action simply fails
        // the test.
        if ("com.prirarix.whistle.select_user_from_class".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
