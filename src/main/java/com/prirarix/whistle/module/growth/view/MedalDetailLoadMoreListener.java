package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WSPinnedListView;

final class MedalDetailLoadMoreListener extends WSPinnedListView.OnLoadMoreListener {
    final MedalDetailActivity activity;

    MedalDetailLoadMoreListener(MedalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            activity.loadDetails(false);
        } else {
            activity.listView.finishLoadMore();
        }
    }
}
