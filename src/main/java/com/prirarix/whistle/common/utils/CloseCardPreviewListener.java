/*
 * Dismisses the preview popup; CardPopupHelper attaches it to the preview's close icon.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

final class CloseCardPreviewListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    CloseCardPreviewListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
