/*
 * Handles pull-to-refresh for a CoinDetailFragment. With network it reloads from offset 0 through
 * loadData(true); without network it stops the refresh indicator, since no callback will arrive.
 */
package com.prirarix.whistle.module.growth.points;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class CoinRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CoinDetailFragment fragment;

    CoinRefreshListener(CoinDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (WhistleUtils.checkNetworkAndToast(fragment.context)) {
            fragment.loadData(true);
        } else {
            fragment.listView.stopRefresh();
        }
    }
}
