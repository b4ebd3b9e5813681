/*
 * Forwards the list's load-more event to SubscriptionManageActivity.loadApps with true, where the
 * pull-to-refresh listener passes false.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SubscriptionSwipeRefreshListener extends FanrRefreshListView.OnLoadMoreListener {
    final SubscriptionManageActivity activity;

    SubscriptionSwipeRefreshListener(SubscriptionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadApps(true);
    }
}
