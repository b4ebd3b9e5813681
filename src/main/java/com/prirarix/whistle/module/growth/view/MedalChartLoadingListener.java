/*
 * Reloads the chart of every medal chart fragment the activity holds when the loading view asks
 * for a retry; the empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.module.growth.points.MedalChartFragment;

final class MedalChartLoadingListener implements AnanLoadingView.LoadingListener {
    final MedalChartActivity activity;

    MedalChartLoadingListener(MedalChartActivity activity) {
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
        for (MedalChartFragment fragment : activity.fragments) {
            fragment.loadMedalChart();
        }
    }
}
