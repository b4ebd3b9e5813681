/*
 * Runs loadMore for the sent list only while isFirstShow is set. The flag is cleared before the
 * call, so later requests do nothing until it is set again.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SentLoadMoreListener extends FanrRefreshListView.OnLoadMoreListener {
	final MySentNoticeFragment fragment;

	SentLoadMoreListener(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		if (fragment.isFirstShow) {
			fragment.isFirstShow = false;
			fragment.loadMore();
		}
	}
}
