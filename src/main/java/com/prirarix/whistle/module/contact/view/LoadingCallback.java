/*
 * Connects CustomOrgListActivity's loading view to it: retry reloads the groups, the empty-state
 * button reuses the activity's click listener, and a failed-retry event does nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingCallback implements AnanLoadingView.LoadingListener {
    final CustomOrgListActivity activity;

    LoadingCallback(CustomOrgListActivity customOrgListActivity) {
        this.activity = customOrgListActivity;
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        this.activity.loadGroups();
    }

    @Override
    public final void onEmptyButtonClick(View view) {
        this.activity.clickListener.onClick(view);
    }
}
