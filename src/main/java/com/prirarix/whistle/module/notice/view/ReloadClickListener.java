/*
 * Restarts loading of the sent notice detail: it disables the refresh view, lets the activity
 * prepare the reload, sets its loading state and asks both list fragments to fetch their data
 * again.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ReloadClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;

    ReloadClickListener(SendedNoticeDetailActivity activity) {
        super(1000);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        activity.refreshView.setEnabled(false);
        activity.prepareReload();
        activity.setLoadingViewState(1);
        activity.firstFragment.refreshData();
        activity.secondFragment.refreshData();
    }
}
