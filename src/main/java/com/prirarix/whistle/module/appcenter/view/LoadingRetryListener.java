/*
 * Lets the loading view's retry action rerun the search with the fragment's current keyword; the
 * empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingRetryListener implements AnanLoadingView.LoadingListener {
	final AppSearchFragment2 fragment;

	LoadingRetryListener(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEmptyButtonClick(View v) {

	}

	@Override
	public void onFailedRetry() {

	}

	@Override
	public void onRetry() {
		fragment.search(fragment.keyword);
	}
}
