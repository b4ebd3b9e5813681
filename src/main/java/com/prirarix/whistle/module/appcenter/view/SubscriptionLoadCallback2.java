/*
 * Handles the app-list response for SubscriptionManageActivity, writing results straight into that
 * activity's fields. On success it hides the loading view, records the new-app count and appends
 * the returned apps. It then sets load-more, refresh and empty-content state on the list view. On
 * failure it shows a toast or a loading-view state, depending on loadedOnce.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

class SubscriptionLoadCallback2 extends LoadingResponseCallback {
	final SubscriptionManageActivity activity;
	final boolean refresh;

	SubscriptionLoadCallback2(SubscriptionManageActivity activity, boolean refresh) {
		super();
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		// Unchecked cast, so task.data must hold this bean type.
		DataObject<GetAllSchoolAppResultBean> data =
				(DataObject<GetAllSchoolAppResultBean>) task.data;
		// 加载成功
		if (data.isOk()) {
			activity.loadingView.hideLoading();

			// 应用数据
			List<AppBean> appList = data.getData().getList_data();

			// 总应用数据
			int total = data.getData().getTotal();

			activity.newAppCount = data.getData().getNew_app_count();

			// When refresh is false, dataList is cleared first so the page replaces the shown
			// items, while appList keeps growing.
			if (!refresh) {
				activity.dataList.clear();
			}

			if (appList != null) {
				activity.appList.addAll(appList);

				for (AppBean app : appList) {
					activity.dataList.add(SubscriptionManageActivity.buildAppItem(activity, app));
				}
			}
			activity.adapter.notifyDataSetChanged();

			// 设置是否可以加载更多
			if (activity.dataList.size() < total) {
				activity.listView.enableLoadMore();
			} else {
				activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
			}

			// 设置刷新完成
			if (activity.loadedOnce) {
				activity.loadedOnce = false;
				activity.listView.refreshEnabled = activity.dataList.size() > 0;
				activity.listView.stopRefresh();
			}
			// The empty-content state appears only when dataList and the returned page are both
			// empty.
			if (activity.dataList.size() > 0 || (appList != null && appList.size() > 0)) {
				activity.listView.refreshEnabled = true;
			} else {
				activity.listView.refreshEnabled = false;
				activity.loadingView.setStateWithEmptyRes(
						0,
						R.string.content_is_null,
						R.drawable.icon_app_or_file_empty);
			}
		} else {
			if (activity.loadedOnce) { // 已请求过一次
				CustomToast.createWithResource(activity.context, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
			} else {
				activity.loadingView.setState(2);
			}
		}
	}
}
