/*
 * Click handler that dismisses the owning DatePickerDialog's popupWindow, whichever view it is
 * attached to.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * 点日期选择窗口外的遮罩关闭窗口
 */
final class DismissClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    DismissClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.popupWindow.dismiss();
    }
}
