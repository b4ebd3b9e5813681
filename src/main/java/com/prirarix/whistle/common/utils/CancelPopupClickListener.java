/*
 * Click listener that only dismisses the popup window it was built with, so any view can act as a
 * cancel button.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

public final class CancelPopupClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    public CancelPopupClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
