/*
 * Mirrors the remark switch into the activity's winfoFlag: 1 when on, 0 when off.
 * SaveReceiptClickListener writes that value into the receipt JSON.
 */
package com.fenvolix.school.activity;

import android.widget.CompoundButton;

final class WinfoFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeReceiptPlusActivity activity;
    WinfoFlagCheckListener(NoticeReceiptPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.winfoFlag = 1;
        } else {
            activity.winfoFlag = 0;
        }
    }
}
