/*
 * Lets the my-apps loading view retry by reloading the app list through refreshApps; the
 * empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingViewListener implements AnanLoadingView.LoadingListener {
    final MyAppActivity activity;

    LoadingViewListener(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        this.activity.refreshApps();
    }

    @Override
    public final void onEmptyButtonClick(View v) {
    }

    @Override
    public final void onFailedRetry() {
    }
}
