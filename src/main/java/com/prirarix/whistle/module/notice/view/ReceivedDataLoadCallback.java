/*
 * Turns a loaded page of notice beans into list items and merges them into the received list's
 * noticeData. When loadingMore is set, which RefreshCallback does before reloading, the old data
 * is cleared so the page replaces the list; otherwise the page is appended. After sorting and
 * notifying the adapter, the method sets the load-more footer against the server total. It shows
 * the empty view when nothing is left.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReceivedDataLoadCallback implements NoticeManager.OnNoticeListListener {
	final MyReceivedNoticeFragment fragment;

	ReceivedDataLoadCallback(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onListLoaded(int count, List<NoticeBean> beans) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < beans.size(); i++) {
			NoticeBean noticeItemInfo = beans.get(i);
			// A 10086 bean becomes an app-entry item only if noticeData has none yet, or during a
			// refresh when noticeData is about to be cleared. This avoids adding a second entry
			// item when appending.
			if (noticeItemInfo.getMsg_type() == 10086) {
				if (fragment.findAppEntryItem() == null) {
					Map<String, Object> item = fragment.buildAppEntryItem(
							noticeItemInfo.getExtraForEntry());
					list.add(item);
				} else if (fragment.loadingMore) {
					Map<String, Object> item = fragment.buildAppEntryItem(
							noticeItemInfo.getExtraForEntry());
					list.add(item);
				}
			} else {
				Map<String, Object> item = fragment.buildNoticeItem(noticeItemInfo);
				list.add(item);
			}
		}
		// The list is cleared only after the new items are built, because findAppEntryItem above
		// had to check the old data.
		if (fragment.loadingMore) {
			fragment.loadingMore = false;
			fragment.noticeData.clear();
		}
		fragment.noticeData.addAll(list);
		fragment.sortNotices(false);
		fragment.adapter.notifyDataSetChanged();
		// 控制状态
		fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
		if (fragment.noticeData.size() < count) {
			fragment.refreshListView.enableLoadMore();
		} else {
			fragment.refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
		}
		fragment.refreshListView.onLoadMoreComplete();
		// The empty view appears only when nothing was loaded and nothing remains.
		if (fragment.noticeData.size() <= 0 && list.size() <= 0) {
			fragment.showEmptyView(R.string.notice_received_list_is_null, R.drawable.icon_my_received_notice_empty);
		}
	}
}
