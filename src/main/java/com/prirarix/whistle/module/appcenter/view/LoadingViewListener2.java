/*
 * Loading-view listener on which both retry and the empty-state button set the fragment's
 * needReload flag and call loadApps(true); a failed retry does nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingViewListener2 implements AnanLoadingView.LoadingListener {
    final AppListFragment owner;

    LoadingViewListener2(final AppListFragment applistfragment) {
        owner = applistfragment;
    }

    @Override
    public final void onRetry() {
        owner.needReload = true;
        owner.loadApps(true);
    }

    @Override
    public final void onEmptyButtonClick(final View view) {
        owner.needReload = true;
        owner.loadApps(true);
    }

    @Override
    public final void onFailedRetry() {
    }
}
