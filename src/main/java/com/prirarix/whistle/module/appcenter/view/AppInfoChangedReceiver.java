/*
 * Keeps the subscription list in step with app info changes: on the app-info-changed broadcast it
 * reads the AppBean extra "data", finds the row with the same app id, updates that row in place
 * and redraws the list.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.Map;

final class AppInfoChangedReceiver extends BroadcastReceiver {
    final MySubscriptionListActivity activity;

    AppInfoChangedReceiver(MySubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.app_info_changed")) {
            AppBean updateAppBean = (AppBean) intent.getSerializableExtra("data");
            if (updateAppBean != null) {
                Map map = MySubscriptionListActivity.findItemByAppId(this.activity, updateAppBean.getApp_id());
                // An app with no row is ignored, so this receiver never adds rows.
                if (map != null) {
                    MySubscriptionListActivity.updateAppItem(this.activity, map, updateAppBean);
                    this.activity.subscriptionAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
