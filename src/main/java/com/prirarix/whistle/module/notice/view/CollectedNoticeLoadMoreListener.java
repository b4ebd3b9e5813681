/*
 * Asks the fragment for the next batch of collected notices when the list fires its load-more
 * event.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class CollectedNoticeLoadMoreListener extends FanrRefreshListView.OnLoadMoreListener {
	final MyCollectedNoticeFragment fragment;
	
	CollectedNoticeLoadMoreListener(MyCollectedNoticeFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public final void onLoadMore() {
		fragment.loadNotices();
	}
	
}
