/*
 * Handles a tap on the sent list's swipe menu by asking the fragment to delete the notice at that
 * position. It always returns true.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class SentSwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
	final MySentNoticeFragment fragment;

	SentSwipeDeleteListener(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(int position, SwipeMenuItem item) {
		fragment.requestDeleteNotice(position);
		return true;
	}
}
