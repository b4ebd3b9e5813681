/*
 * Starts a pull refresh by setting hasMore before reloading the first page, so the reply stops the
 * refresh and shows a toast on failure.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class SubscriptionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MySubscriptionListActivity activity;

    SubscriptionRefreshListener(MySubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.hasMore = true;
        this.activity.loadSubscriptions(false);
    }
}
