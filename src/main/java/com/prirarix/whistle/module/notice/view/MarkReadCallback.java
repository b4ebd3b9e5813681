/*
 * Handles the server reply to the mark-read request sent by MarkReadClickListener, reaching the
 * activity through that listener's fields.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

class MarkReadCallback extends LoadingResponseCallback {
    final MarkReadClickListener parent;

    MarkReadCallback(MarkReadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleResponse(HttpRequestTask response) {
        // An offline device gets a toast, but the reply is still read below.
        if (!WhistleUtils.isNetworkConnected((Context) parent.activity.context)) {
            CustomToast.showResource(parent.activity.context, R.string.network_Unavailable);
        }
        DataObject mDataObject = (DataObject) response.data;
        // On success the receipt button gets a fixed label and is disabled. NoticeManager then
        // records the notice as receipted locally, which is what later clicks check through
        // isMarked.
        if (mDataObject.isOk()) {
            parent.activity.receiptButton.setText("已签阅");
            parent.activity.receiptButton.setEnabled(false);
            parent.activity.application.noticeManager.markReceipted(parent.activity.notice.getMsg_id());
        }
    }
}
