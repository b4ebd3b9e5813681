/*
 * Applies a receipted-users page response to its ReceiptCountFragment. On success it updates the
 * fragment's send flag, the cached receipted count and its update time, and stores the count in
 * the notice manager. It always ends by calling onReadStateLoaded, with a null list and state when
 * the request failed.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.List;

final class ReceiptCountCallback extends LoadingResponseCallback {
    @Override
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        List<UserBean> list = null;
        DataObject dataObject = (DataObject) httpRequestTask.data;
        boolean isOk = dataObject.isOk();
        // The state is read only when the response is OK; otherwise it stays null.
        MsgReadState msgReadState = isOk ? (MsgReadState) dataObject.getData() : null;
        if (isOk) {
            int receipted_count = msgReadState.getReceipted_count();
            list = msgReadState.getReceipted_usrlist();
            if (this.owner.sendFlag != msgReadState.getIsSendFlag()) {
                this.owner.sendFlag = msgReadState.getIsSendFlag();
            }
            // Setting update_time to the current time makes update_time greater than 0, so
            // updateTotalCount shows the count instead of the no-data text.
            this.owner.readState.setReceipted_count(receipted_count);
            this.owner.readState.setUpdate_time(System.currentTimeMillis());
            // The receipted count is stored on every successful response, even when it has not
            // changed.
            this.owner.app.noticeManager.updateReceiptCount(this.owner.notice.getMsg_id(), receipted_count);
        }
        // refresh is the flag that loadReadList got, handed back so that onReadStateLoaded knows
        // which load produced this page.
        this.owner.onReadStateLoaded(isOk, list, msgReadState, this.refresh);
    }

    ReceiptCountCallback(ReceiptCountFragment receiptCountFragment, boolean z) {
        this.owner = receiptCountFragment;
        this.refresh = z;
    }

    final boolean refresh;
    final ReceiptCountFragment owner;
}
