/*
 * Connects the subscription loading view: retry reloads the first page, the empty-state button
 * forwards to the activity's clickListener, and failed retry does nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class SubscriptionLoadingListener implements AnanLoadingView.LoadingListener {
    final MySubscriptionListActivity activity;

    SubscriptionLoadingListener(MySubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        this.activity.loadSubscriptions(false);
    }

    @Override
    public final void onEmptyButtonClick(View v) {
        this.activity.clickListener.onClick(v);
    }

    @Override
    public final void onFailedRetry() {
    }
}
