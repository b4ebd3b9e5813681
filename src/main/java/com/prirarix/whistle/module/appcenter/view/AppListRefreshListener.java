/*
 * Swipe-to-refresh listener that sets the fragment's needReload flag before calling refresh(), so
 * the refresh sees the flag already set.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class AppListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AppListFragment owner;

    AppListRefreshListener(final AppListFragment applistfragment) {
        owner = applistfragment;
    }

    @Override
    public final void onRefresh() {
        owner.needReload = true;
        owner.refresh();
    }
}
