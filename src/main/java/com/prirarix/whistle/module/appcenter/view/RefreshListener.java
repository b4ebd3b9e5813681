/*
 * Reloads the subscription app list through loadApps(false) from both the retry and the
 * failed-retry callbacks of the loading view; the empty-state button does nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class RefreshListener implements AnanLoadingView.LoadingListener {
	final SubscriptionManageActivity activity;

	RefreshListener(SubscriptionManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailedRetry() {
		activity.loadApps(false);
	}

	@Override
	public void onRetry() {
		activity.loadApps(false);
	}

	@Override
	public void onEmptyButtonClick(View v) {

	}
}
