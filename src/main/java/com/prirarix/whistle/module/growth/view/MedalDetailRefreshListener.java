/*
 * Swipe-to-refresh handler for the medal detail list. It reloads from the first page with
 * loadDetails(true) when the network check passes.
 */
package com.prirarix.whistle.module.growth.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class MedalDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MedalDetailActivity activity;

    MedalDetailRefreshListener(MedalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            activity.loadDetails(true);
        } else {
            // No request starts without a network, so the refresh spinner is stopped here.
            // Otherwise it would keep running.
            activity.listView.stopRefresh();
        }
    }
}
