/*
 * Routes a tap on a received-notice row to the click listener stored in that row's data map under
 * noticeKeys[4], so each row supplies its own action.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
	final MyReceivedNoticeFragment fragment;

	ItemClickDispatcher(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// Adapter positions include header rows. With one header, tapping adapter position 3 reads
		// noticeData index 2.
		postion -= fragment.refreshListView.getHeaderViewsCount(); // the pull-to-refresh header comes first
		// Rows past the data, such as a footer, map beyond the list end and are ignored.
		if (postion >= fragment.noticeData.size()) {
			return;
		}
		// 根据点击的面板类型，执行对应面板的回调
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) fragment.noticeData.get(postion);
		// A row with nothing stored under this key does nothing when tapped.
		if (data.get(fragment.noticeKeys[4]) != null) {
			((View.OnClickListener) data.get(fragment.noticeKeys[4])).onClick(view);
		}
	}
}
