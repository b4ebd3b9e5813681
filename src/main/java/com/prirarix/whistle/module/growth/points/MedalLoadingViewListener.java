package com.prirarix.whistle.module.growth.points;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class MedalLoadingViewListener implements AnanLoadingView.OnLoadingViewListener {
    final MedalChartFragment fragment;

    MedalLoadingViewListener(MedalChartFragment fragment) {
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
        fragment.loadMedalChart();
    }
}
