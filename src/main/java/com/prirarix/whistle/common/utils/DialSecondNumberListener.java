/*
 * Dismisses the popup and dials the second entry of the stored phone list.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public final class DialSecondNumberListener implements View.OnClickListener {
    final Activity activity;
    final List phones;
    final PopupWindow popupWindow;

    public DialSecondNumberListener(PopupWindow popupWindow, Activity activity, List list) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.phones = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popupWindow.dismiss();
        // Index 1 needs at least two entries, or get throws IndexOutOfBoundsException; the raw
        // List element is cast to String, so a non-string entry throws ClassCastException.
        PhoneUtils.dialPhone(this.activity, (String) this.phones.get(1));
    }
}
