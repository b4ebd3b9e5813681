/*
 * Handles load-more for a CoinDetailFragment. With network it calls loadData(false) to fetch
 * entries after those held; without network it ends the load-more state itself, since no callback
 * will arrive to end it.
 */
package com.prirarix.whistle.module.growth.points;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class CoinLoadMoreListener extends FanrRefreshListView.OnLoadMoreListener {
    final CoinDetailFragment fragment;

    CoinLoadMoreListener(CoinDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (WhistleUtils.checkNetworkAndToast(fragment.context)) {
            fragment.loadData(false);
        } else {
            fragment.listView.onLoadMoreComplete();
        }
    }
}
