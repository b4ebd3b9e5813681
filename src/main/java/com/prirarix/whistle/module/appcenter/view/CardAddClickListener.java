/*
 * Throttled toggle for a card row on the manage screen. After the network check it puts the
 * fragment in loading state 1, then sends a delete request when the app is already added, or
 * otherwise an add request that uses the fragment's currentState as the sort.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class CardAddClickListener extends ThrottledClickListener {
    final CardManageFragment fragment;
    final AppBean appBean;

    CardAddClickListener(CardManageFragment fragment, AppBean appBean) {
        super(500);
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (WhistleUtils.checkNetworkAndToast(fragment.activity)) {
            fragment.setLoadingState(1);
            // Each callback keeps this listener so it can reach the fragment and the app when the
            // reply arrives.
            if (appBean.isAddCard()) {
                WhistleApi.getInstance().delCard(appBean.getApp_id(),
                        new CardRemoveCallback(this));
            } else {
                WhistleApi.getInstance().addCard(appBean.getApp_id(), fragment.currentState,
                        new CardAddCallback(this));
            }
        }
    }
}
