/*
 * Throttled add-state toggle on a search row. After it sets the loading view to state 1, an added
 * app is deleted with CardToggleCallback, and any other app is added with CardAddCallback2, using
 * the manage fragment's currentState as the sort.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CardToggleClickListener extends ThrottledClickListener {
    final CardSearchFragment fragment;
    final AppBean appBean;

    CardToggleClickListener(CardSearchFragment fragment, AppBean appBean) {
        super(500);
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void onThrottledClick(View v) {
        fragment.loadingView.setState(1);
        if (appBean.isAddCard()) {
            WhistleApi.getInstance().delCard(appBean.getApp_id(),
                    new CardToggleCallback(this));
        } else {
            // The sort comes from the manage fragment through parentActivity, so a card added from
            // search gets the same next sort as one added on the manage screen.
            WhistleApi.getInstance().addCard(appBean.getApp_id(),
                    fragment.parentActivity.manageFragment.currentState,
                    new CardAddCallback2(this));
        }
    }
}
