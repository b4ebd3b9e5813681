/*
 * Forwards a tap on a sent-notice row to the OnClickListener stored in that row's map under
 * dataKeys[3].
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class SentItemClickListener implements AdapterView.OnItemClickListener {
	final MySentNoticeFragment fragment;

	SentItemClickListener(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header row, adapter position 1 maps to notices index 0.
		position -= fragment.refreshListView.getHeaderViewsCount(); // the pull-to-refresh header comes first
		// 点击事件由对应的面板控制，点击不同的面板转发到对应的面板事件上
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) fragment.notices.get(position);
		((View.OnClickListener) data.get(fragment.dataKeys[3])).onClick(view);
	}
}
