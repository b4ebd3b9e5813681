/*
 * Links a CoinDetailFragment's loading view to reloading. onRetry requests from offset 0 through
 * loadData(true), which replaces existing rows on success; the empty-button and failed-retry hooks
 * do nothing.
 */
package com.prirarix.whistle.module.growth.points;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class CoinLoadingViewListener implements AnanLoadingView.LoadingListener {
    final CoinDetailFragment fragment;

    CoinLoadingViewListener(CoinDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEmptyButtonClick(View v) {
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        fragment.loadData(true);
    }
}
