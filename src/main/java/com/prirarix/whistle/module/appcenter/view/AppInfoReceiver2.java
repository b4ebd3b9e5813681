/*
 * Keeps an AppListFragment's loaded apps in step with app-wide broadcasts. Most actions patch the
 * matching AppBean in place and redraw through the fragment's wrapper adapter. A service manager
 * edit instead flags needReload and reloads the whole list. Matching is by app id, and when
 * several entries share an id the last one wins.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.Collections;

final class AppInfoReceiver2 extends BroadcastReceiver {
    final AppListFragment fragment;

    AppInfoReceiver2(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // recyclerView and adapter are only set once the fragment has built its content view, so
        // broadcasts that arrive earlier are ignored.
        if (fragment.appList != null && fragment.recyclerView != null && fragment.adapter != null) {
            if (intent.getAction().equals("com.prirarix.whistle.app_info_changed")) {
                AppBean appBean = (AppBean) intent.getSerializableExtra("data");
                if (appBean != null) {
                    AppBean appBean2 = null;
                    // The loop does not stop at the first hit, so the last entry with this id is
                    // the one updated.
                    for (AppBean bean : fragment.appList) {
                        if (bean.getApp_id().equals(appBean.getApp_id())) {
                            appBean2 = bean;
                        }
                    }
                    if (appBean2 != null) {
                        appBean2.setIcon(appBean.getIcon());
                        appBean2.setApp_name(appBean.getApp_name());
                        appBean2.setNewApp(appBean.isNewApp() ? 1 : 0);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("com.prirarix.whistle.action_receive_service_manager_edit")) {
                // While needReload is set, loadApps toasts and gives up instead of loading when
                // the network is down.
                fragment.needReload = true;
                fragment.refresh();
            } else if ("com.prirarix.whistle.action_service_hot_changed".equals(intent.getAction())) {
                AppBean appBean3 = (AppBean) intent.getSerializableExtra("data");
                // A list sorted by time ignores popularity changes, since re-sorting it by
                // popularity would break its order.
                if (appBean3 != null && !"time".equals(fragment.sortType)) {
                    AppBean appBean4 = null;
                    for (AppBean bean2 : fragment.appList) {
                        if (bean2.getApp_id().equals(appBean3.getApp_id())) {
                            appBean4 = bean2;
                        }
                    }
                    if (appBean4 != null) {
                        appBean4.setPopularity(appBean3.getPopularity());
                        // Re-sorting moves the changed entry to its new rank, highest popularity
                        // first, so the adapter's top-three badges follow the new positions.
                        Collections.sort(fragment.appList, new PopularityComparator(this));
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("com.prirarix.whistle.app_is_new_info_changed")) {
                AppBean appBean5 = (AppBean) intent.getSerializableExtra("data");
                // findApp returns the last entry with this id, or null when the app is not loaded.
                AppBean appBean6 = AppListFragment.findApp(fragment, appBean5.getApp_id());
                if (appBean5 != null && appBean6 != null) {
                    boolean z;
                    if (appBean5.isNewApp()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    appBean6.setNewApp(z ? 1 : 0);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
