/*
 * Handles pull-to-refresh on the coin screen and reloads only when a network check passes.
 */
package com.prirarix.whistle.module.growth.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class CoinRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CoinActivity activity;

    CoinRefreshListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (WhistleUtils.checkNetworkQuietly(activity, activity.getAnanLoadingView())) {
            activity.loadData();
        } else {
            // No request is sent on this path, so the spinner is stopped here; on the other path
            // the response handler clears it.
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
