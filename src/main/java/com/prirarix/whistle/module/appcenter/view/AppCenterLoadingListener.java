/*
 * Loading-view callbacks for the app center screen: the empty-state button and retry both reload
 * the content fragment's current list, and failed-retry does nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class AppCenterLoadingListener implements AnanLoadingView.LoadingListener {
	final AppCenterActivity activity;

	AppCenterLoadingListener(
			AppCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEmptyButtonClick(View view) {
		activity.contentFragment.refreshCurrentList();
	}

	@Override
	public final void onFailedRetry() {

	}

	@Override
	public final void onRetry() {
		activity.contentFragment.refreshCurrentList();
	}
}
