/*
 * Reloads the my-apps list when the service manager edit broadcast arrives. Comparing from the
 * constant's side means an intent with no action is simply ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceEditReceiver extends BroadcastReceiver {
    final MyAppActivity activity;

    ServiceEditReceiver(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_receive_service_manager_edit".equals(intent.getAction())) {
            this.activity.refreshApps();
        }
    }
}
