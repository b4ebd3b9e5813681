package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.module.growth.points.CoinDetailFragment;

final class CoinDetailLoadingListener implements AnanLoadingView.LoadingListener {
    final CoinDetailActivity activity;

    CoinDetailLoadingListener(CoinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {

    }

    @Override
    public final void onLoading() {

    }

    @Override
    public final void onRetry() {
        for (CoinDetailFragment frag : activity.fragments) {
            frag.loadData(true);
        }
    }
}
