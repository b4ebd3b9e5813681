/*
 * Reloads the medal detail list from the first page when the loading view asks for a retry; the
 * empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class MedalDetailLoadingListener implements AnanLoadingView.LoadingListener {
    final MedalDetailActivity activity;

    MedalDetailLoadingListener(MedalDetailActivity activity) {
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
        activity.loadDetails(true);
    }
}
