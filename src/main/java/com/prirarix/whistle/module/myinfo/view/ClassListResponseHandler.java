/*
 * Handles one page of the class list response for SelectClassListActivity. On success it appends
 * the page to the activity's classItems, tells the list whether more pages may follow, refreshes
 * the adapter and picks the loading view state; on failure it sets the error state. clearExisting
 * is true for a reload, which replaces the list rather than extending it.
 */
package com.prirarix.whistle.module.myinfo.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AllClassListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

final class ClassListResponseHandler extends LoadingResponseCallback {
	final SelectClassListActivity activity;
	final boolean clearExisting;
	
	ClassListResponseHandler(SelectClassListActivity activity, boolean clearExisting) {
		this.activity = activity;
		this.clearExisting = clearExisting;
	}
	
	@Override
	public final void handleResponse(HttpRequestTask task) {
		DataObject data = (DataObject) task.data;
        if (data != null && data.isOk()) {
        	// The list is cleared only after a successful response, so a failed reload keeps the
        	// rows already shown.
        	if (clearExisting) activity.classItems.clear();
            List<AllClassListBean.ClassItem> items = ((AllClassListBean) data.getData()).getClass_list();
            activity.classItems.addAll(items);

            // a full page of 45 items means more may follow
            if (!CollectionUtils.isEmpty(items) && items.size() == 45) {
                // Reached only for exactly 45 items; a page of 30 items, or an empty page, takes
                // the else branch and marks the end of the list.
                activity.listView.onLoadMoreComplete();
            } else {
                activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
            
            activity.adapter.notifyDataSetChanged();
            if (activity.classItems.isEmpty()) {
            	activity.setLoadingViewState(0, true, R.string.empty_all_class_list, R.drawable.icon_app_or_file_empty);
            } else {
            	activity.dismissLoadingView();
            }
        } else {
        	activity.setLoadingViewState(4);
        }
	}

}
