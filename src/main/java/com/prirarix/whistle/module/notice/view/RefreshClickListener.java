/*
 * On a throttled click it asks the sent notice detail activity to show its export dialog; no other
 * work happens in this listener.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class RefreshClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;

    RefreshClickListener(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        activity.showExportDialog();
    }
}
