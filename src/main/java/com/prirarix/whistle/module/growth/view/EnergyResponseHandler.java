/*
 * Applies the energy detail response to the energy screen and dismisses the loading view on every
 * outcome. A missing or failed payload switches the loading view to state 2 and shows a toast. A
 * good payload is stored on the activity and then shown.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.EnergyDetailInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class EnergyResponseHandler extends LoadingResponseCallback {
    final EnergyActivity activity;

    EnergyResponseHandler(EnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        activity.dismissLoadingView();
        if (task.data == null || !((DataObject) task.data).isOk()) {
            activity.setLoadingViewState(2);
            activity.showToast(R.string.service_unavailable_wording);
            return;
        }

        // Stored first because showEnergyDetail is passed only the activity.
        activity.detailInfo = (EnergyDetailInfo) ((DataObject) task.data).getData();

        EnergyActivity.showEnergyDetail(activity);
    }
}
