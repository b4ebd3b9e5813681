package com.prirarix.whistle.module.growth.points;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class CoinLoadingViewListener implements AnanLoadingView.OnLoadingViewListener {
    final CoinDetailFragment fragment;

    CoinLoadingViewListener(CoinDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onRetry() {
        fragment.loadData(true);
    }
}
