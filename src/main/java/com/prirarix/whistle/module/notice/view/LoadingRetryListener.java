/*
 * Routes the loading view's retry callback back to the receipt option list fragment so its data is
 * fetched again; the empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingRetryListener implements AnanLoadingView.LoadingListener {
    final ReceiptOptListFragment owner;

    LoadingRetryListener(ReceiptOptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry() {
        // loading failed, retry here.
        owner.refreshData();
    }

    @Override
    public final void onEmptyButtonClick(View view) {
    }

    @Override
    public final void onFailedRetry() {

    }
}
