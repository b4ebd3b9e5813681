/*
 * Handles the teaching-info list reply for TeachInfoListActivity. A missing or failed reply
 * switches the loading view to an error state. A good reply clears the course list and map, passes
 * the data to onTeachInfoLoaded, marks the list as having no more to load, and refreshes the
 * adapter. If that data is empty, the empty-list view is shown instead.
 */
package com.prirarix.whistle.module.myinfo.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.TeachInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

/**
 * 教学信息请求回调
 */
final class TeachInfoListCallback extends LoadingResponseCallback {
	private final TeachInfoListActivity activity;
	/**
	 * Always true, so every good reply replaces the earlier courses rather than appending to them.
	 */
	final boolean refresh = true;
	TeachInfoListCallback(TeachInfoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleResponse(HttpRequestTask task) {
		activity.dismissLoadingView();
		if (task.data == null || !((DataObject) task.data).isOk()) {
			activity.setLoadingViewState(4);
		} else {
			if (refresh) {
				activity.courseList.clear();
				activity.courseClassMap.clear();
			}
			TeachInfo teachInfo = (TeachInfo) ((DataObject) task.data).getData();
			TeachInfoListActivity.onTeachInfoLoaded(activity, teachInfo);
		    activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
			activity.courseAdapter.notifyDataSetChanged();
			if (teachInfo == null || CollectionUtils.isEmpty(teachInfo.getTeach_list())) {
				activity.setLoadingViewState(0, true, R.string.empty_teach_list, R.drawable.icon_app_or_file_empty);
			}
		}
	}
}
