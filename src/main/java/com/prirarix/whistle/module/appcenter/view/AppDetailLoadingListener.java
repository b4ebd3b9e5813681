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
	public final void onLoadingDismissed() {
	}

	@Override
	public final void onRetry() {
		if (WhistleUtils.checkNetworkWithLoading(this.activity,
				activity.getAnanLoadingView())) {
			activity.setLoadingViewState(1);
			activity.introFragment.refresh();
			activity.commentFragment.loadComments();
		}
	}

	@Override
	public final void onEmptyViewClick(View view) {
	}

}
