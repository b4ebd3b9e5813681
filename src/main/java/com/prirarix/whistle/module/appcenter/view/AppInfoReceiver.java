/*
 * Keeps the search results of AppSearchFragment2 in step with app changes broadcast elsewhere. For
 * either of two actions it reads the AppBean under the "data" extra, finds the row map whose
 * "app_id" equals the bean's id, writes one field into that row and redraws the list. A missing
 * bean or no matching row leaves the list untouched.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.Map;

final class AppInfoReceiver extends BroadcastReceiver {
	final AppSearchFragment2 fragment;

	AppInfoReceiver(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.prirarix.whistle.app_is_new_info_changed")) {
			AppBean bean = (AppBean) intent.getSerializableExtra("data");
			if (bean != null) {
				Map<String, Object> answer = null;
				for (Map<String, Object> map : fragment.resultData) {
					if (map.get("app_id").equals(bean.getApp_id())) {
						answer = map;
						break;
					}
				}
				if (null != answer) {
					// itemKeys[6] is "app_new_tip", the flag ItemViewBinder turns into the
					// visibility of the new-app badge.
					answer.put(fragment.itemKeys[6], bean.isNewApp());
					fragment.adapter.notifyDataSetChanged();
				}
			}
		} else if (intent.getAction().equals("com.prirarix.whistle.action_service_hot_changed")) {
			AppBean bean = (AppBean) intent.getSerializableExtra("data");
			if (bean != null) {
				Map<String, Object> answer = null;
				for (Map<String, Object> map : fragment.resultData) {
					if (map.get("app_id").equals(bean.getApp_id())) {
						answer = map;
						break;
					}
				}
				if (null != answer) {
					// itemKeys[10] is "app_top"; here it gets the raw popularity, whereas
					// SearchCallback stores it with a "人气 " prefix.
					answer.put(fragment.itemKeys[10], bean.getAppPopularity());
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
