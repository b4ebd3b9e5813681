/*
 * Loading-view callbacks for the search screen. Only retry does anything: it reruns the search
 * with the last stored keyword, and the empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class CardSearchLoadingListener implements AnanLoadingView.LoadingListener {
    final CardSearchFragment fragment;

    CardSearchLoadingListener(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEmptyButtonClick(View v) {
    }

    @Override
    public final void onFailedRetry() {

    }

    @Override
    public final void onRetry() {
        fragment.search(fragment.keyword);
    }
}
