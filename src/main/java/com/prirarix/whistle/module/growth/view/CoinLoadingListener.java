/*
 * Connects the coin screen's loading view to its loader: a retry reloads the coin data, and the
 * other two callbacks do nothing.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class CoinLoadingListener implements AnanLoadingView.LoadingListener {
    final CoinActivity activity;

    CoinLoadingListener(CoinActivity activity) {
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
        activity.loadData();
    }
}
