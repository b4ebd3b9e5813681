/*
 * Handles pull-to-refresh on the energy detail list. With network it reloads the details; without
 * it the list's refresh state is ended at once, because no request is made that could end it
 * later.
 */
package com.prirarix.whistle.module.growth.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class EnergyDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EnergyDetailActivity activity;

    EnergyDetailRefreshListener(EnergyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            activity.loadDetails(true);
        } else {
            activity.listView.stopRefresh();
        }
    }
}
