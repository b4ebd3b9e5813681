/*
 * Handles one page of subscribed apps for the subscription list. A first-page load clears the rows
 * before adding, while a load-more appends, and each app also goes to the notice manager through
 * saveAppInfo. It then chooses between more pages and the no-more footer, ends a pull refresh
 * flagged by hasMore, and shows the empty state when nothing is loaded.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

final class SubscriptionLoadCallback extends LoadingResponseCallback {
    final MySubscriptionListActivity activity;
    final boolean loadMore;

    SubscriptionLoadCallback(MySubscriptionListActivity activity, boolean z) {
        super();
        this.activity = activity;
        this.loadMore = z;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject res = (DataObject) task.data;
        if (res.isOk()) {
            if (this.activity.getAnanLoadingView() != null) {
                this.activity.dismissLoadingView();
            }
            List<AppBean> list_data = ((GetAllSchoolAppResultBean) res.getData()).getList_data();
            int total = ((GetAllSchoolAppResultBean) res.getData()).getTotal();
            if (!this.loadMore) {
                this.activity.dataList.clear();
            }
            for (AppBean info : list_data) {
                this.activity.dataList.add(MySubscriptionListActivity.buildAppItem(this.activity, info));
                this.activity.application.noticeManager.saveAppInfo(info.getApp_id(), info);
            }
            // The row count is compared with the server total. With total 25 and pages of 10,
            // sizes 10 and 20 stay loadable, while 25 shows the no-more footer.
            if (this.activity.dataList.size() < total) {
                this.activity.listView.onLoadMoreComplete();
            } else {
                this.activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
            this.activity.subscriptionAdapter.notifyDataSetChanged();
            // hasMore is set by the pull-to-refresh listener, so it is cleared here once the
            // refresh is stopped.
            if (this.activity.hasMore) {
                this.activity.listView.stopRefresh();
                this.activity.hasMore = false;
            }
            if (this.activity.dataList.size() <= 0 && list_data.size() <= 0) {
                this.activity.setLoadingViewState(0, R.string.subscription_is_null, R.string.subscription_app_now);
            }
            this.activity.listView.setLoadMoreEnabled(this.activity.dataList.size() > 0);
            return;
        }
        // A failed pull refresh keeps the current rows and only shows a toast; other failures
        // switch the loading view to state 2.
        if (this.activity.hasMore) {
            CustomToast.createWithResource(this.activity.context, R.string.refresh_failed, 0).show();
        } else {
            this.activity.setLoadingViewState(2);
        }
    }
}
