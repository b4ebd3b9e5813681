/*
 * Loading-view listener for the group detail screen. The empty-state button reloads the group
 * detail at once. Retry reloads only after a network check through the activity's loading view
 * passes.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class NoticeGroupDetailLoadingListener implements AnanLoadingView.LoadingListener {
    final NoticeGroupDetailActivity activity;

    NoticeGroupDetailLoadingListener(NoticeGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmptyButtonClick(View v) {
        activity.loadGroupDetail();
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        // When the check returns false, loadGroupDetail is not called.
        if (WhistleUtils.checkNetworkWithLoading(activity, activity.getAnanLoadingView())) {
            activity.loadGroupDetail();
        }
    }
}
