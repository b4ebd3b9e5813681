package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class MedalDetailLoadingListener implements AnanLoadingView.LoadingListener {
    final MedalDetailActivity activity;

    MedalDetailLoadingListener(MedalDetailActivity activity) {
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
        activity.loadDetails(true);
    }
}
