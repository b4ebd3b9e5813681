/*
 * On pull-to-refresh, marks SubscriptionManageActivity as loaded once and calls its loadApps with
 * false; the load-more listener passes true instead.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SubscriptionRefreshListener2 extends FanrRefreshListView.OnRefreshListener {
    final SubscriptionManageActivity activity;

    SubscriptionRefreshListener2(SubscriptionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadedOnce = true;
        activity.loadApps(false);
    }
}
