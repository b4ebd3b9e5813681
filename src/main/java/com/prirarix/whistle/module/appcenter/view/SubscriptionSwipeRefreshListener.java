package com.prirarix.whistle.module.appcenter.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class SubscriptionSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SubscriptionManageActivity activity;

    SubscriptionSwipeRefreshListener(SubscriptionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadedOnce = !activity.loadedOnce;
        activity.loadApps(false);
    }
}
