/*
 * Handles the loading view's empty-button and retry actions on the group member screen. Each check
 * also shows the loading state, and members are reloaded only when the network check passes.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingRetryListener implements AnanLoadingView.LoadingListener {

    LoadingRetryListener(UserGroupMemberListActivity activity) {
        this.activity = activity;
    }


    public final void onEmptyButtonClick(View view) {
        if (WhistleUtils.checkNetworkWithLoading(activity, activity.getAnanLoadingView()))
            activity.loadMembers();
    }

    public final void onRetry() {
        if (WhistleUtils.checkNetworkWithLoading(activity, activity.getAnanLoadingView())) {
            activity.loadMembers();
        }
    }

    public final void onFailedRetry() {
        if (WhistleUtils.checkNetworkWithLoading(activity, activity.getAnanLoadingView())) {
            activity.loadMembers();
        }
    }

    final UserGroupMemberListActivity activity;

}
