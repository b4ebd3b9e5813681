/*
 * Reacts to the detail page's loading view: only a retry does anything, setting the fragment's
 * loading progress to 1 and then calling loadDetail again, while the empty-button and failed-retry
 * callbacks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class AppDetailLoadingListener2 implements AnanLoadingView.LoadingListener {

	private final AppDetailFragment fragment;

	AppDetailLoadingListener2(AppDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEmptyButtonClick(View loadingView) {
	}

	@Override
	public void onFailedRetry() {
	}

	@Override
	public void onRetry() {
		fragment.setLoadingProgress(1);
		fragment.loadDetail();
	}

}
