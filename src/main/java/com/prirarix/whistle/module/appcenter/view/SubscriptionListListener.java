/*
 * Keeps the subscription list in step when an app is added or removed elsewhere, then updates
 * load-more and the empty state.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

import java.util.Map;

final class SubscriptionListListener implements NativeAppManager.AppStatusListener {
    final MySubscriptionListActivity activity;

    SubscriptionListListener(MySubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInstallStateChanged(String app_id, boolean installSuccess) {
    }

    @Override
    public final void onDownloadStateChanged(String app_id, boolean isDownloading) {
    }

    @Override
    public final void onAppUpdated(AppBean appBean, boolean isAdd) {
        if (this.activity.getAnanLoadingView() != null) {
            this.activity.dismissLoadingView();
        }
        Map<String, Object> map = MySubscriptionListActivity.findItemByAppId(this.activity, appBean.getApp_id());
        // An add appends a new row only when the app has no row yet, and an existing row is left
        // as it is. When no row is found the lookup gives null, which the list does not contain
        // unless it holds a null, so the item is appended.
        if (isAdd && !this.activity.dataList.contains(map)) {
            this.activity.dataList.add(this.activity.dataList.size(), MySubscriptionListActivity.buildAppItem(this.activity, appBean));
        }
        if (!(map == null || isAdd)) {
            this.activity.dataList.remove(map);
        }
        // An empty list disables load-more and shows the empty state with the subscription prompt
        // strings.
        if (this.activity.dataList.size() <= 0) {
            this.activity.listView.setLoadMoreEnabled(false);
            this.activity.setLoadingViewState(0, R.string.subscription_is_null, R.string.subscription_app_now);
        } else {
            this.activity.listView.setLoadMoreEnabled(true);
        }
        this.activity.subscriptionAdapter.notifyDataSetChanged();
    }
}
