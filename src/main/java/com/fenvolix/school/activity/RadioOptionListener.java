/*
 * Records the chosen template. The checked radio button's label is split on "/" into the
 * activity's selectedOptions, and confirm is enabled. For example, a label "A/B/C" gives three
 * options: two fixed fields and one extra field once confirmed.
 */
package com.fenvolix.school.activity;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class RadioOptionListener implements RadioGroup.OnCheckedChangeListener {
    final NoticeReceiptPlusActivity activity;
    final View confirmView;
    RadioOptionListener(NoticeReceiptPlusActivity activity, View confirmView) {
        this.activity = activity;
        this.confirmView = confirmView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        activity.selectedOptions = radioButton.getText().toString().split("/");
        confirmView.setEnabled(true);
    }
}
