/*
 * Retry handler for the app search loading view: the failed-retry and retry actions both rerun the
 * search with the fragment's last keyword, and the empty-state button does nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class AppLoadingRetryListener implements AnanLoadingView.LoadingListener {
    final AppSearchFragment fragment;

    AppLoadingRetryListener(AppSearchFragment appSearchFragment) {
        this.fragment = appSearchFragment;
    }

    @Override
    public final void onEmptyButtonClick(View view) {
    }

    @Override
    public final void onFailedRetry() {
        this.fragment.search(this.fragment.lastKeyword);
    }

    @Override
    public final void onRetry() {
        this.fragment.search(this.fragment.lastKeyword);
    }
}
