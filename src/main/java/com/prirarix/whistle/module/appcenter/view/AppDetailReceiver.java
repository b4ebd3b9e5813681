/*
 * Updates an open app detail page from two broadcasts, both carrying their payload in the "data"
 * extra. A new-message broadcast reveals the recent-message panel when the notice belongs to the
 * fragment's appId, and a popularity-change broadcast replaces the fragment's appBean and shows
 * its new popularity text; other actions are ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;

/**
 * 应用详情广播接收者
 */
final class AppDetailReceiver extends BroadcastReceiver {

	private final AppDetailFragment fragment;

	AppDetailReceiver(AppDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.prirarix.whistle.app_message_received_new".equals(intent
				.getAction())) {
			NoticeBean notice = (NoticeBean) intent
					.getSerializableExtra("data");
			// The panel is only shown here, never hidden; the notice-list count listener is what
			// sets it to GONE.
			if (fragment.appId.equals(notice.getApp_id())) {
				fragment.recentMsgPanel.setVisibility(View.VISIBLE);
			}
		} else if ("com.prirarix.whistle.action_service_hot_changed".equals(intent
				.getAction())) {
			AppBean app = (AppBean) intent.getSerializableExtra("data");
			if (app != null) {
				// Replacing appBean also changes what later title clicks report in their
				// statistics event.
				fragment.appBean = app;
				fragment.hotView.setText(fragment.appBean.getAppPopularity());
			}
		}
	}
}
