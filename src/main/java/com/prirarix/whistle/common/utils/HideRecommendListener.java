/*
 * Used by CardPopupHelper.showCardMenu for menu type 1 in place of HideCardClickListener. It
 * broadcasts the hide-recommendation action with no data, then dismisses the menu.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

final class HideRecommendListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    HideRecommendListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_receive_hide_recommend_app");
        this.popupWindow.dismiss();
    }
}
