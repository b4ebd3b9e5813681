/*
 * Forwards the received list's load-more request to loadHistory and leaves loadingMore as it is,
 * so the next page is appended rather than replacing the list.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

/**
 * 接口回调实现
 */
final class ReceivedLoadMoreListener extends FanrRefreshListView.OnLoadMoreListener {
	final MyReceivedNoticeFragment fragment;

	ReceivedLoadMoreListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		fragment.loadHistory();
	}
}
