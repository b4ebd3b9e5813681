/*
 * Handles the card menu's manage item. It starts CardManageActivity from the stored context,
 * dismisses the menu popup, then records event "074" with the common parameters.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.module.appcenter.view.CardManageActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;


final class CardManageClickListener implements View.OnClickListener {
    final Context context;
    final PopupWindow popupWindow;

    CardManageClickListener(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.context.startActivity(new Intent(this.context, CardManageActivity.class));
        this.popupWindow.dismiss();
        StatisticsUtils.onCountEventWithMap(this.context, "074", StatisticsUtils.buildCommonParams());
    }
}
