/*
 * Load-more handler for the class list: it asks for the next page without clearing the existing
 * rows.
 */
package com.prirarix.whistle.module.myinfo.view;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SelectClassRefreshListener extends FanrRefreshListView.OnLoadMoreListener {
	final SelectClassListActivity activity;
	
	SelectClassRefreshListener(SelectClassListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoadMore() {
		if (WhistleUtils.checkNetworkAndToast(activity)) {
			activity.loadClasses(false);
		} else {
			// No request is sent here, so no ClassListResponseHandler will end the load-more; it
			// is ended directly instead.
			activity.listView.onLoadMoreComplete();
		}
	}

}
