/*
 * Reacts to the coin detail screen's loading view: a retry asks every fragment the activity holds
 * to reload, while the empty-button and failed-retry callbacks do nothing.
 */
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
    public final void onEmptyButtonClick(View view) {

    }

    @Override
    public final void onFailedRetry() {

    }

    @Override
    public final void onRetry() {
        // All fragments reload, not only the one on screen.
        for (CoinDetailFragment frag : activity.fragments) {
            frag.loadData(true);
        }
    }
}
