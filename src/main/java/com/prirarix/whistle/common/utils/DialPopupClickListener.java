/*
 * Dismisses the popup, then opens the dialer for the stored number through PhoneUtils.dialPhone.
 * The number is passed on unchanged after "tel:", so it must already be in dialable form.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public final class DialPopupClickListener implements View.OnClickListener {
    final Activity activity;
    final String phone;
    final PopupWindow popupWindow;

    public DialPopupClickListener(PopupWindow popupWindow, Activity activity, String str) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.phone = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popupWindow.dismiss();
        PhoneUtils.dialPhone(this.activity, this.phone);
    }
}
