/*
 * Handles the reply that lists the user's favorite apps for the my-apps screen. An empty list
 * closes the screen. Otherwise the list replaces appList, the grid redraws, the manage view is
 * enabled, any loading view is dismissed, and the list is cached as JSON in shared preferences
 * keyed by the current user id. A failed reply shows the server message and puts the loading view
 * into state 2.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.SharedPreferences;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.ContextHolder;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class FavoriteListCallback extends LoadingResponseCallback {
    final MyAppActivity activity;

    FavoriteListCallback(MyAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        super.handleResponse(task);
        DataObject res = (DataObject) task.data;
        if (res.isOk()) {
            List<AppBean> apps = new ArrayList();
            apps.addAll(((GetAllFavoriteResultBean) res.getData()).getCollection().getList_data());
            // An empty favorites result finishes the activity rather than showing an empty grid.
            if (CollectionUtils.isEmpty(apps)) {
                this.activity.finish();
                return;
            }
            // Clearing and then refilling keeps the same appList object, so anything holding that
            // reference sees the new items.
            this.activity.appList.clear();
            this.activity.appList.addAll(apps);
            this.activity.gridAdapter.notifyDataSetChanged();
            this.activity.manageView.setEnabled(!CollectionUtils.isEmpty(this.activity.appList));
            if (this.activity.getAnanLoadingView() != null) {
                this.activity.dismissLoadingView();
            }
            ContextHolder localAppInfoManager = this.activity.localAppInfoManager;
            String userId = this.activity.application.getCurrentUserId();
            apps = this.activity.appList;
            if (apps != null) {
                // Mode 0 is the private preferences mode, and commit writes synchronously before
                // this callback returns.
                SharedPreferences.Editor edit = localAppInfoManager.context.getSharedPreferences("local_app_infos", 0).edit();
                JSONObject jsonObject = new JSONObject();
                edit.putString(userId + "_service_cache_list", WhistleUtils.gson.toJson(apps));
                edit.commit();
            }
            return;
        }
        CustomToast.showText(res.getMsg());
        this.activity.setLoadingViewState(2);
    }
}
