package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class ReceiptReplyLoadingListener implements AnanLoadingView.LoadingListener {
    final NoticeReceiptReplyListActivity activity;

    ReceiptReplyLoadingListener(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmptyButtonClick(View view) {
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        activity.loadReceiptDetails();
    }
}
