/*
 * Retries the energy detail load from the loading view, but only after a network check that toasts
 * on failure; the empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class EnergyDetailLoadingListener implements AnanLoadingView.LoadingListener {
    final EnergyDetailActivity activity;

    EnergyDetailLoadingListener(EnergyDetailActivity activity) {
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
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            activity.loadDetails(true);
        }
    }
}
