/*
 * Dismisses the popup window passed in at construction; it holds no other state and takes no other
 * action.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

public final class HidePopupClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    public HidePopupClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
