/*
 * Handles pull-to-refresh on the medal chart. With network it calls loadMedalChart for a new
 * request; without network it stops the refresh indicator itself, since no callback will arrive.
 */
package com.prirarix.whistle.module.growth.points;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class MedalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MedalChartFragment fragment;

    MedalRefreshListener(MedalChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (WhistleUtils.checkNetworkAndToast(fragment.context)) {
            fragment.loadMedalChart();
        } else {
            fragment.listView.stopRefresh();
        }
    }
}
