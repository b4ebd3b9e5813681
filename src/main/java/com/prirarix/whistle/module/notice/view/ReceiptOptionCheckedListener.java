/*
 * Reacts to a receipt option being chosen: it enables the confirm button and records the choice in
 * receiptOptValue. When the options carry extra text input, it shows only the edit box under the
 * chosen option.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prirarix.whistle.common.entity.ReceiptOptBean;

class ReceiptOptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NoticeDetailActivity activity;
    final ReceiptOptBean receiptOpt;

    ReceiptOptionCheckedListener(NoticeDetailActivity activity, ReceiptOptBean receiptOpt) {
        this.activity = activity;
        this.receiptOpt = receiptOpt;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        activity.confirmButton.setEnabled(true);
        // Index among all of the group's children, which can include edit boxes.
        int pos = activity.receiptRadioGroup.indexOfChild(rb);
        // With text input on, buttons and edit boxes alternate, so edit boxes sit at odd indices
        // and option n is at index 2n. For example, the third option at 4 is stored as "2", and
        // its box is at 5.
        if (receiptOpt.wInfoOpened()) {
            for (int i = 0; i < activity.receiptRadioGroup.getChildCount(); i++) {// 隐藏掉所有编辑框
                if (i % 2 == 1) {
                    activity.receiptRadioGroup.getChildAt(i)
                            .setVisibility(View.GONE);
                }
            }
            activity.receiptOptValue = pos / 2 + "";
            // 显示选中的编辑框
            EditText editText = (EditText) activity.receiptRadioGroup
                    .getChildAt(pos + 1);
            editText.setVisibility(View.VISIBLE);
            // extraText is reread from the newly shown box, so text typed under a previous option
            // is not kept.
            activity.extraText = editText.getText().toString().trim();
        } else {
            activity.receiptOptValue = pos + "";
        }
    }
}
