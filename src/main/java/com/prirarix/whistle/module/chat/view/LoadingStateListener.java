/*
 * Loading-view listener for the mention picker. Its only action reloads the group members when the
 * user retries after a failure.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingStateListener implements AnanLoadingView.LoadingListener {
    final PickAtUserActivity activity;

    LoadingStateListener(PickAtUserActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onEmptyButtonClick(View view) {

    }

    @Override
    public final void onFailedRetry() {
        this.activity.loadGroupMembers();
    }

    @Override
    public final void onRetry() {

    }
}
