/*
 * Links a MedalChartFragment's loading view to reloading. onRetry calls loadMedalChart again,
 * which checks the network first; the empty-button and failed-retry hooks do nothing.
 */
package com.prirarix.whistle.module.growth.points;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class MedalLoadingViewListener implements AnanLoadingView.LoadingListener {
    final MedalChartFragment fragment;

    MedalLoadingViewListener(MedalChartFragment fragment) {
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
        fragment.loadMedalChart();
    }
}
