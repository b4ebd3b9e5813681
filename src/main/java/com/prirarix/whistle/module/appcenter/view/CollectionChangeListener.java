/*
 * Applies collection changes reported by the native app manager to the search results.
 * onDownloadStateChanged finds the row whose "app_id" equals the given id, sets its collected flag
 * under itemKeys[4], redraws, and then copies the flag into the matching AppBean in appList; the
 * other two callbacks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

import java.util.Map;

final class CollectionChangeListener implements NativeAppManager.AppStatusListener {
	final AppSearchFragment2 fragment;

	CollectionChangeListener(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStateChanged(String appId, boolean isCollected) {
		Map<String, Object> answer = null;
		for (Map<String, Object> map : fragment.resultData) {
			if (map.get("app_id").equals(appId)) {
				answer = map;
				break;
			}
		}
		if (null != answer) {
			answer.put(fragment.itemKeys[4], isCollected);
			fragment.adapter.notifyDataSetChanged();
			// 同步更新
			for (AppBean app : fragment.appList) {
				if (app.getApp_id().equals(appId)) {
					app.setIscollection(isCollected);
					break;
				}
			}
		}
	}

	@Override
	public void onInstallStateChanged(String appId, boolean isInstall) {
	}

	@Override
	public void onAppUpdated(AppBean app, boolean isNewApp) {
	}
}
