/*
 * Routes a tap on a subscription list row to the click listener stored in that row's map under
 * mapKeys[5].
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * List item click
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final SubscriptionManageActivity activity;

	ItemClickListener(SubscriptionManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in position but not in dataList, so the header count is subtracted;
		// with one header, position 3 reads dataList item 2.
		View.OnClickListener listener = (View.OnClickListener) ((Map) activity.dataList.get(position - activity.listView.getHeaderViewsCount()))
				.get(activity.mapKeys[5]);
		listener.onClick(view);
	}
}
