/*
 * Handles the server reply to a receipt submission made by SubmitReceiptClickListener. On success,
 * an empty data list is taken as this submission being recorded, and the choice is stored locally.
 * A non-empty list carries an earlier receipt, which is shown and stored instead. Either way the
 * confirm button is disabled and relabelled, and failed replies change nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.ReceiptBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.net.URLDecoder;
import java.util.List;

class SubmitReceiptCallback extends LoadingResponseCallback {
    final SubmitReceiptClickListener parent;

    SubmitReceiptCallback(SubmitReceiptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleResponse(HttpRequestTask response) {
        super.handleResponse(response);
        // Being offline only adds a toast; the reply is still read.
        if (!WhistleUtils.isNetworkConnected((Context) parent.activity.context)) {
            CustomToast.showResource(parent.activity.context, R.string.network_Unavailable);
        }
        DataObject mDataObject = (DataObject) response.data;
        if (mDataObject.isOk()) {
            if (CollectionUtils.isEmpty(((List<ReceiptBean>) mDataObject.getData()))) {
                // Every child of the group, edit boxes included, is disabled. The locally stored
                // text is extraText decoded from the URL-encoded form the submit listener sent.
                for (int i = 0; i < parent.activity.receiptRadioGroup
                        .getChildCount(); i++) {
                    parent.activity.receiptRadioGroup.getChildAt(i).setEnabled(false);
                }
                // 自己提交后，标记为已选择回执的状态，以后不能再进入提交
                parent.activity.application.noticeManager.markChecked(parent.
                        activity.notice.getMsg_id(), parent.activity.receiptOptValue,
                        URLDecoder.decode(parent.activity.extraText));
            } else {
                // The first existing receipt gives the option and its URL-decoded text.
                ReceiptBean receiptBean = ((List<ReceiptBean>) mDataObject
                        .getData()).get(0);
                String opt = receiptBean.getReceipt_opt();
                String info = URLDecoder.decode(receiptBean.getReceipt_opt_info());
                // A non-numeric option leaves option at 0, e.g. "abc" gives 0 after the stack
                // trace is printed.
                int option = 0;
                try {
                    option = Integer.parseInt(opt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rebuilds the options and checks the server's choice, so the screen shows the
                // earlier answer.
                parent.activity.bindReceiptOptions(parent.activity.
                        receiptOptions, parent.receiptOpt.wInfoOpened());
                parent.activity.checkReceiptOption(option, info,
                        parent.receiptOpt.wInfoOpened());

                // After the toast, markChecked gets the raw option string opt rather than the
                // parsed number.
                parent.activity.showToast("已提交,请勿重复操作");
                // 标记为已选择回执的状态，以后不能再进入提交
                parent.activity.application.noticeManager.markChecked(parent.
                        activity.notice.getMsg_id(), opt, info);
            }
            // 置灰回执提交
            parent.activity.confirmButton.setEnabled(false);
            // The relabelled, disabled button is what blocks a second submission from this screen.
            parent.activity.confirmButton.setText("已提交");
        }
    }
}
