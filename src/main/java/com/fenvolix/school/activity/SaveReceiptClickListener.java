/*
 * Returns the screen's choice to the caller. A receipt is refused unless options 1 and 2 are
 * filled. The flag is derived, and for receipts the title, non-empty options and remark flag are
 * packed into JSON. The activity then finishes with RESULT_OK. The listener is built on
 * ThrottledClickListener with 500 passed to its constructor.
 */
package com.fenvolix.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.List;

final class SaveReceiptClickListener extends ThrottledClickListener {
    final NoticeReceiptPlusActivity activity;

    SaveReceiptClickListener(NoticeReceiptPlusActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        // Fields 1 and 2 are trimmed for this check, so whitespace-only values block saving, but
        // only while receipt is checked.
        if (activity.receiptCheckBox.isChecked() && (TextUtils.isEmpty(activity.editText1.getText().toString().trim())
                || TextUtils.isEmpty(activity.editText2.getText().toString().trim()))) {
            activity.showToast("回执功能需设置选项1、2内容后保存");
            return;
        }
        // The flag is 0 when neither box is checked, 1 for mark and 2 for receipt; mark is tested
        // first.
        int markReceiptFlag = 0;
        if (activity.markCheckBox.isChecked()) {
            markReceiptFlag = 1;
        } else if (activity.receiptCheckBox.isChecked()) {
            markReceiptFlag = 2;
        }
        Intent data = new Intent();
        data.putExtra("key_notice_mark_receipt_flag", markReceiptFlag);
        if (activity.receiptCheckBox.isChecked()) {
            List<String> options = new ArrayList<>();
            // Text is not trimmed when collected. Fields 1 and 2 have already passed the trimmed
            // check, and extra fields are skipped only when fully empty, so gaps drop out. For
            // example, extras "" and "X" give options [1, 2, X].
            if (!TextUtils.isEmpty(activity.editText1.getText().toString())) {
                options.add(activity.editText1.getText().toString());
            }
            if (!TextUtils.isEmpty(activity.editText2.getText().toString())) {
                options.add(activity.editText2.getText().toString());
            }
            if (!CollectionUtils.isEmpty(activity.optionEditTexts)) {
                for (EditText editText : activity.optionEditTexts) {
                    String text = editText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        options.add(text);
                    }
                }
            }
            ReceiptOptBean bean = new ReceiptOptBean();
            bean.setReceipt_opt_ary(options);
            bean.setWinfo_flag(activity.winfoFlag);
            bean.setReceipt_title(activity.receiptTitleEditText.getText().toString());
            // Without receipt, only the flag extra is returned and no JSON extra is set.
            data.putExtra("key_notice_receipt_opt_json", WhistleUtils.gson.toJson(bean));
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
