/*
 * Handles the pull-to-refresh gesture on the collected-notices list by setting the fragment's
 * loading flag and then asking it to reload its notices.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class CollectedNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MyCollectedNoticeFragment fragment;

	CollectedNoticeRefreshListener(MyCollectedNoticeFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public final void onRefresh() {
		fragment.loading = true;
		fragment.loadNotices();
	}
	
}
