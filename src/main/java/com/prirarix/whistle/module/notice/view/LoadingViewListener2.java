/*
 * Loading-view listener for the detail screen. Only onRetry acts, reloading the notice through
 * NoticeDetailActivity.reloadNotice; the empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

class LoadingViewListener2 implements AnanLoadingView.LoadingListener {
    final NoticeDetailActivity activity;

    LoadingViewListener2(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyButtonClick(View v) {
    }

    @Override
    public void onFailedRetry() {
    }

    @Override
    public void onRetry() {
        NoticeDetailActivity.reloadNotice(activity);// 重新尝试
    }
}
