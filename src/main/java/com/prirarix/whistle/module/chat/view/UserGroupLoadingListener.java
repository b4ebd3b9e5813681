/*
 * Loading-view listener on the group detail screen that reloads the members from all three of its
 * callbacks.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class UserGroupLoadingListener implements AnanLoadingView.LoadingListener {
    final UserGroupDetailActivity activity;

    UserGroupLoadingListener(UserGroupDetailActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onEmptyButtonClick(View view) {
        this.activity.fetchMembers();
    }

    @Override
    public final void onRetry() {
        this.activity.fetchMembers();
    }

    @Override
    public final void onFailedRetry() {
        // After a failure the reload happens only when the network check returns true.
        if(WhistleUtils.checkNetworkAndToast(this.activity)) {
            this.activity.fetchMembers();
        }

    }
}
