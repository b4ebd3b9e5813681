/*
 * Mirror of MarkCheckListener for the receipt box. It hides the soft keyboard. Checking receipt
 * unchecks mark and shows the receipt panel, and unchecking hides the panel. Together, the two
 * listeners keep at most one box checked.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ReceiptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeReceiptPlusActivity activity;
    ReceiptCheckListener(NoticeReceiptPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WhistleUtils.hideSoftInput(activity);
        if (isChecked) {
            activity.markCheckBox.setChecked(false);
            activity.hidePanel.setVisibility(View.VISIBLE);
        } else {
            activity.hidePanel.setVisibility(View.GONE);
        }
    }
}
