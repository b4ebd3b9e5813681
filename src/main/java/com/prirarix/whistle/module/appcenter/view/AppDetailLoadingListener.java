/*
 * Retry handler for the app detail loading view: after a network check passes, it puts the view
 * into state 1 and reloads both the detail and the comments.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class AppDetailLoadingListener implements AnanLoadingView.LoadingListener {
	final AppDetailActivity activity;

	AppDetailLoadingListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailedRetry() {
	}

	@Override
	public final void onRetry() {
		// When the network check fails, neither fragment is reloaded.
		if (WhistleUtils.checkNetworkWithLoading(this.activity,
				activity.getAnanLoadingView())) {
			activity.setLoadingViewState(1);
			activity.introFragment.loadDetail();
			activity.commentFragment.loadComments();
		}
	}

	@Override
	public final void onEmptyButtonClick(View view) {
	}

}
