/*
 * Pull-to-refresh handler for the received list. It checks the device token through WhistleUtils
 * and continues in RefreshCallback, which reloads history once the check completes.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MyReceivedNoticeFragment fragment;

	RefreshListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		WhistleUtils.checkTokenAndCallback(fragment.app.getDeviceToken(), new RefreshCallback(this));
	}
}
