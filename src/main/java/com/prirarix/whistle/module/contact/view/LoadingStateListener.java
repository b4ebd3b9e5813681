/*
 * Reloads the fragment's data when the loading view asks for a retry. Only onRetry acts, and only
 * when the network check passes; the empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

/**
 * 监听加载状态，重试时重新加载
 */
final class LoadingStateListener implements AnanLoadingView.LoadingListener {
	final ContactSelectFragment fragment;
	
	LoadingStateListener(ContactSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onEmptyButtonClick(View loading_progress) {
		// Do nothing
	}
	
	@Override
	public final void onFailedRetry() {
		// Do nothing
	}

	@Override
	public final void onRetry() {
		// This check uses the loading view, unlike the quiet check in createContentView.
		if(WhistleUtils.checkNetworkWithLoading(fragment.activity, fragment.loadingView)) {
			fragment.fetchData();
		}
	}
	
}
