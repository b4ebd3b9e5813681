/*
 * Handles the growth data response for the mine fragment. A null or not-ok result is ignored.
 * Otherwise the data is stored on the cloud manager, saved under the growth_data preference key
 * and then passed to the fragment for display.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.GetGrowthData;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class GrowthDataCallback extends LoadingResponseCallback {
    final MineFragment mainView;

    GrowthDataCallback(MineFragment mineFragment) {
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.http.LoadingResponseCallback
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        if (httpRequestTask.data == null || !((DataObject) httpRequestTask.data).isOk()) {
            return;
        }
        GetGrowthData getGrowthData = (GetGrowthData) ((DataObject) httpRequestTask.data).getData();
        this.mainView.app2.cloudManager.growthData = getGrowthData;
        // The saved JSON is the Gson form of the same object just assigned to
        // cloudManager.growthData.
        PreferenceCache.putString("growth_data", WhistleUtils.gson.toJson(getGrowthData));
        MineFragment.onGrowthDataLoaded(this.mainView, getGrowthData);
    }
}
