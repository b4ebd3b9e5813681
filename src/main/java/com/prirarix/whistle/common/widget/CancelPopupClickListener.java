/*
 * Click handler for a popup's cancel button. Clicking only dismisses the popup it was built with
 * and leaves the file item view untouched.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.PopupWindow;

final class CancelPopupClickListener implements View.OnClickListener {
    final NoticeFileItemView itemView;
    final PopupWindow popup;

    CancelPopupClickListener(NoticeFileItemView fileItemView, PopupWindow popupWindow) {
        this.itemView = fileItemView;
        this.popup = popupWindow;
    }

    public final void onClick(View v) {
        this.popup.dismiss();
    }
}
