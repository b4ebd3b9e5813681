/*
 * Cancels the template popup: if it is still showing, closes it and hides the mask, leaving the
 * option fields untouched.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupListener implements View.OnClickListener {
    final NoticeReceiptPlusActivity activity;
    final PopupWindow popupWindow;
    DismissPopupListener(NoticeReceiptPlusActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            activity.maskView.setVisibility(View.GONE);
        }
    }
}
