/*
 * Loading-view callbacks for the notice group list. Only retry does anything, reloading the group
 * members when the device has a network connection; the empty-button and failed-retry callbacks
 * are empty.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class NoticeGroupListLoadingListener implements AnanLoadingView.LoadingListener {
    final NoticeGroupListActivity activity;
    
    NoticeGroupListLoadingListener(NoticeGroupListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onEmptyButtonClick(View v) {
        
    }

    @Override
    public final void onFailedRetry() {
        
    }

    @Override
    public final void onRetry() {
        // Without a connection the retry is ignored, and the loading view is left as it was.
        if (WhistleUtils.isNetworkConnected(activity)) {
            activity.loadGroupMembers();
        }
    }
}
