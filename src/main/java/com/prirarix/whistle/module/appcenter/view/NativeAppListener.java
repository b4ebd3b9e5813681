/*
 * Mirrors NativeAppManager status changes into AppListFragment's list. Each handled event finds
 * the last entry with the given app id, updates one flag and redraws through the wrapper adapter.
 * Update events are ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

final class NativeAppListener implements NativeAppManager.AppStatusListener {
    final AppListFragment fragment;

    NativeAppListener(AppListFragment appListFragment) {
        this.fragment = appListFragment;
    }

    @Override
    public final void onAppUpdated(AppBean appBean, boolean z) {
    }

    @Override
    public final void onInstallStateChanged(String str, boolean z) {
        if (fragment.appList != null) {
            AppBean appBean = null;
            for (AppBean appBean2 : fragment.appList) {
                // Non-matches are swapped for the earlier result, so appBean only advances on a
                // match and ends as the last one.
                if (!appBean2.getApp_id().equals(str)) {
                    appBean2 = appBean;
                }
                appBean = appBean2;
            }
            if (appBean != null) {
                // The install state is stored as the recommend flag, which AppListAdapter uses to
                // draw the add icon.
                appBean.setIsRecommend(z);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDownloadStateChanged(String str, boolean z) {
        if (fragment.appList != null) {
            AppBean appBean = null;
            for (AppBean appBean2 : fragment.appList) {
                if (!appBean2.getApp_id().equals(str)) {
                    appBean2 = appBean;
                }
                appBean = appBean2;
            }
            // The redraw is skipped when the collection flag already equals z.
            if (appBean != null && z != appBean.isCollection()) {
                appBean.setIscollection(z);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
