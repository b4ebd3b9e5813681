/*
 * Applies the coin data response to the coin screen after clearing both the loading view and the
 * refresh spinner. If the response is missing or failed, earlier content stays in place with a
 * toast when data was shown before; otherwise the loading view is switched to its state 2. A good
 * response fills the coin detail list and the total.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CoinDetailBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class CoinResponseHandler extends LoadingResponseCallback {
    final CoinActivity activity;

    CoinResponseHandler(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        activity.dismissLoadingView();
        activity.refreshLayout.setRefreshing(false);
        if (task == null || !((DataObject) task.data).isOk()) {
            // loaded tells a failed refresh apart from a failed first load.
            if (activity.loaded) {
                activity.showToast(R.string.service_unavailable_wording);
            } else {
                activity.setLoadingViewState(2);
            }
            return;
        }

        // Marked before the views are filled, so any later failure takes the toast path.
        CoinActivity.markLoaded(activity);

        CoinDetailBean bean = (CoinDetailBean) ((DataObject) task.data).getData();
        CoinActivity.showCoinDetails(activity, bean.getDetail(), bean.getTotal_count());

        activity.totalCoinView.setText(String.valueOf(bean.getTotal()));
    }
}
