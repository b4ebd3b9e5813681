package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingViewListener implements AnanLoadingView.LoadingListener {
	final MyReceivedNoticeFragment fragment;

	LoadingViewListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReloadClick(View v) {
		fragment.clickListener.onClick(v);
	}

	@Override
	public final void onLoadingStart() {
		// 无实现
	}

	@Override
	public final void onLoadingEnd() {
		// 无实现
	}
}
