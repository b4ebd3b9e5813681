/*
 * Routes a row tap in the collected list to the click listener stored in that row's data map, so
 * list taps and the row's own click handler share one path.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class CollectedNoticeItemListener implements AdapterView.OnItemClickListener {
	final MyCollectedNoticeFragment fragment;
	
	CollectedNoticeItemListener(MyCollectedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		position -= fragment.refreshListView.getHeaderViewsCount(); // the pull-to-refresh header comes first
		// With one header view, tapped position 1 becomes index 0 of noticeData.
		Map<String, Object> map = fragment.noticeData.get(position);
		// The row map must hold a View.OnClickListener under itemKeys[2]; if it is absent the cast
		// gives null and onClick throws.
		View.OnClickListener listener = (View.OnClickListener)map.get(fragment.itemKeys[2]);
		listener.onClick(view);
	}

}
