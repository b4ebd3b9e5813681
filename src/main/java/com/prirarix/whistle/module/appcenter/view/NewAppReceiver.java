/*
 * Updates the subscription management list when an app's new flag changes by broadcast: the
 * matching row takes the bean's flag under mapKeys[6] and the list redraws.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.Map;

final class NewAppReceiver extends BroadcastReceiver {
	final SubscriptionManageActivity activity;

	NewAppReceiver(SubscriptionManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.prirarix.whistle.app_is_new_info_changed")) {
			AppBean serviceItem = (AppBean) intent.getSerializableExtra("data");
			if (serviceItem != null) {
				Map<String, Object> item = SubscriptionManageActivity.findItemByAppId(activity, serviceItem.getApp_id());
				if (item != null) {
					item.put(activity.mapKeys[6], serviceItem.isNewApp());
					activity.adapter.notifyDataSetChanged();
				}
				// 更新新应用计数
				if (!serviceItem.isNewApp()) {
					// Decrements for every such broadcast whose bean is no longer new, even when
					// no row matched.
					activity.newAppCount--;
				}
			}
		}
	}
}
