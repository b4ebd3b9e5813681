/*
 * Connects the received list's loading view to the fragment. The empty-state button forwards its
 * click to the fragment's clickListener, and both retry callbacks do nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingViewListener implements AnanLoadingView.LoadingListener {
	final MyReceivedNoticeFragment fragment;

	LoadingViewListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEmptyButtonClick(View v) {
		fragment.clickListener.onClick(v);
	}

	@Override
	public final void onRetry() {
		// 无实现
	}

	@Override
	public final void onFailedRetry() {
		// 无实现
	}
}
