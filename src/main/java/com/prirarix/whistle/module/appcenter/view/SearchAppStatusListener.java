/*
 * Keeps AppSearchFragment's rows in step with app state changes from NativeAppManager. Each
 * callback finds the row map for the app id, writes the new flag into it and refreshes the
 * adapter. It then sets the same flag on the first AppBean in appList with that id. When no row
 * map matches, nothing changes, not even appList.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

import java.util.Iterator;
import java.util.Map;

final class SearchAppStatusListener implements NativeAppManager.AppStatusListener {
    final AppSearchFragment fragment;

    SearchAppStatusListener(AppSearchFragment appSearchFragment) {
        this.fragment = appSearchFragment;
    }

    @Override
    public final void onDownloadStateChanged(String appId, boolean isCollected) {
        Map itemStateMap = AppSearchFragment.findItemStateMap(this.fragment, appId);
        if (itemStateMap != null) {
            // Written under itemFrom[4]; onInstallStateChanged uses the same key, while
            // onAppUpdated uses subItemFrom[4].
            itemStateMap.put(this.fragment.itemFrom[4], Boolean.valueOf(isCollected));
            this.fragment.adapter.notifyDataSetChanged();
            Iterator it = this.fragment.appList.iterator();
            while (it.hasNext()) {
                AppBean bean = (AppBean) it.next();
                // Stops at the first bean with a matching id; any later bean with the same id
                // keeps its old value.
                if (bean.getApp_id().equals(appId)) {
                    bean.setIscollection(isCollected);
                    break;
                }
            }
        }
    }

    @Override
    public final void onInstallStateChanged(String appId, boolean isRecommended) {
        Map itemStateMap = AppSearchFragment.findItemStateMap(this.fragment, appId);
        if (itemStateMap != null) {
            itemStateMap.put(this.fragment.itemFrom[4], Boolean.valueOf(isRecommended));
            this.fragment.adapter.notifyDataSetChanged();
            Iterator it = this.fragment.appList.iterator();
            while (it.hasNext()) {
                AppBean bean = (AppBean) it.next();
                if (bean.getApp_id().equals(appId)) {
                    bean.setIsRecommend(isRecommended);
                    return;
                }
            }
        }
    }

    @Override
    public final void onAppUpdated(AppBean updatedApp, boolean isSubscribed) {
        // The lookup uses the id carried by the updated bean.
        Map itemStateMap = AppSearchFragment.findItemStateMap(this.fragment, updatedApp.getApp_id());
        if (itemStateMap != null) {
            itemStateMap.put(this.fragment.subItemFrom[4], Boolean.valueOf(isSubscribed));
            this.fragment.adapter.notifyDataSetChanged();
            Iterator it = this.fragment.appList.iterator();
            while (it.hasNext()) {
                AppBean bean = (AppBean) it.next();
                if (bean.getApp_id().equals(updatedApp.getApp_id())) {
                    bean.setIssubscription(Boolean.valueOf(isSubscribed));
                    return;
                }
            }
        }
    }
}
