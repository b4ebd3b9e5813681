/*
 * Handles the card menu's hide item. It broadcasts the hide-card action with the app id, records
 * event "073" with the app name, and dismisses the menu.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.widget.CardView.CardView;

final class HideCardClickListener implements View.OnClickListener {
    final CardView cardView;
    final Context context;
    final PopupWindow popupWindow;

    HideCardClickListener(CardView cardView, Context context, PopupWindow popupWindow) {
        this.cardView = cardView;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The bean is taken from the card view at click time, so it is whatever the card is bound
        // to then.
        AppBean appBean = this.cardView.appBean;
        BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.action_receive_hide_card", appBean.getApp_id());
        StatisticsUtils.onCountEventWithMap(this.context, "073", StatisticsUtils.buildAppParams(appBean.getApp_name()));
        this.popupWindow.dismiss();
    }
}
