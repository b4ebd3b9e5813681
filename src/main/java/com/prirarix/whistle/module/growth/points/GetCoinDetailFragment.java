/*
 * Coin-detail list that loads its pages through WhistleApi.getCoinDetail with the "get" argument,
 * starting at the offset loadData computes.
 */
package com.prirarix.whistle.module.growth.points;

import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;

public final class GetCoinDetailFragment extends CoinDetailFragment {
    @Override
    protected final void loadPage(int index, LoadingResponseCallback loadingResponseCallback) {
        WhistleApi.getInstance().getCoinDetail("get", index, 45, loadingResponseCallback);
    }
}
