/*
 * Throttled click handler shared by several buttons of the notice receipt screen, dispatching on
 * the clicked view's id.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.fenvolix.school.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

/** 签阅与回执页的按钮：回执模板、添加选项、签阅/回执说明 */
final class ReceiptPlusClickListener extends ThrottledClickListener {
    final NoticeReceiptPlusActivity activity;

    ReceiptPlusClickListener(NoticeReceiptPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Ids not listed here have no effect. addOptionField gets null, which gives a new, empty
        // option, and the two intro buttons only open one-button hint dialogs.
        int id = view.getId();
        if (id == R.id.btn_add_receipt_mould) {
            activity.showReceiptMouldDialog();
        } else if (id == R.id.btn_add_new_receipt) {
            activity.addOptionField(null);
        } else if (id == R.id.btn_mark_intro) {
            WhistleUtils.showSingleBtnDialogRes(activity, R.string.hint, R.string.notice_mark_intro, R.string.ok, true, null);
        } else if (id == R.id.btn_receipt_intro) {
            WhistleUtils.showSingleBtnDialogRes(activity, R.string.hint, R.string.notice_receipt_intro, R.string.ok, true, null);
        }
    }
}
