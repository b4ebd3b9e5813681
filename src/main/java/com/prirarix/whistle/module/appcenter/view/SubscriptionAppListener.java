/*
 * Mirrors subscription changes from the native app manager into the subscription management list.
 * onAppUpdated finds the row for the updated app, sets the matching AppBean's subscription flag in
 * appList, stores the flag in the row under mapKeys[4] and redraws. Apps without a row are
 * ignored, and the download and install callbacks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

import java.util.Map;

final class SubscriptionAppListener implements NativeAppManager.AppStatusListener {
	final SubscriptionManageActivity activity;

	SubscriptionAppListener(SubscriptionManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStateChanged(String appId, boolean isCollected) {
	}

	@Override
	public void onInstallStateChanged(String appId, boolean isInstall) {
	}

	@Override
	public void onAppUpdated(AppBean dest, boolean isSubscription) {
		Map<String, Object> item = SubscriptionManageActivity.findItemByAppId(activity, dest.getApp_id());
		if (item != null) {
			for (AppBean appItem : activity.appList) {
				if (appItem.getApp_id().equals(dest.getApp_id())) {
					appItem.setIssubscription(isSubscription);
					break;
				}
			}
			item.put(activity.mapKeys[4], isSubscription);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
