package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * Confirm button for DatePickerDialog. It closes the dialog's popup and then passes the owner's
 * current year, month and day to its listener. If no listener is set, it only closes the popup.
 */
final class DialogConfirmClickListener implements View.OnClickListener {
    final DatePickerDialog owner;

    DialogConfirmClickListener(DatePickerDialog datePickerDialog) {
        this.owner = datePickerDialog;
    }

    public final void onClick(View v) {
        this.owner.popupWindow.dismiss();
        if (this.owner.listener != null) {
            this.owner.listener.onDateChanged(this.owner.year, this.owner.month, this.owner.day);
        }
    }
}
