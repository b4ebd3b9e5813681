/*
 * Handles the class list's loading-view callbacks. Only retry does anything: it checks the network
 * through the activity's loading view and reloads the class detail when that check passes.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class ClassListLoadingListener implements AnanLoadingView.LoadingListener {
    final ClassListActivity activity;

    ClassListLoadingListener(ClassListActivity activity) {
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
        // The activity's loading view goes into the network check; when the check returns false,
        // loadClassDetail is not called.
        if (WhistleUtils.checkNetworkWithLoading(activity, activity.getAnanLoadingView())) {
            activity.loadClassDetail();
        }
    }
}
