/*
 * Keeps the mark and receipt checkboxes exclusive from the mark side. Any change hides the soft
 * keyboard. Checking mark unchecks receipt and hides the receipt panel, while unchecking mark
 * leaves receipt as it is.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class MarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeReceiptPlusActivity activity;
    MarkCheckListener(NoticeReceiptPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WhistleUtils.hideSoftInput(activity);
        if (isChecked) {
            activity.receiptCheckBox.setChecked(false);
            activity.hidePanel.setVisibility(View.GONE);
        }
    }
}
