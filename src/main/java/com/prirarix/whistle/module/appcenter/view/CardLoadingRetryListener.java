/*
 * Retry handler for the card management loading view: only onRetry acts, reloading the cards
 * through the fragment with loadCards(true), while the other two callbacks are empty.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class CardLoadingRetryListener implements AnanLoadingView.LoadingListener {
    final CardManageActivity activity;

    CardLoadingRetryListener(CardManageActivity cardManageActivity) {
        this.activity = cardManageActivity;
    }

    @Override
    public final void onEmptyButtonClick(View view) {
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        this.activity.manageFragment.loadCards(true);
    }
}
