/*
 * Loads the next page of medal details when the list reaches its end. Without network it ends the
 * load-more state at once, because the failure path inside loadDetails only stops a refresh.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class MedalDetailLoadMoreListener extends FanrRefreshListView.OnLoadMoreListener {
    final MedalDetailActivity activity;

    MedalDetailLoadMoreListener(MedalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            activity.loadDetails(false);
        } else {
            activity.listView.onLoadMoreComplete();
        }
    }
}
