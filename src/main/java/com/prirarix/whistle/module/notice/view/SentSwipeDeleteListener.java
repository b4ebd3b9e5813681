package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;
import com.prirarix.whistle.common.widget.swipemenu.c;

final class SentSwipeDeleteListener implements SwipeMenuListView.a {
	final MySentNoticeFragment fragment;

	SentSwipeDeleteListener(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean a(int position, c item) {
		MySentNoticeFragment.handleSwipeDelete(fragment,position);
		return true;
	}
}
