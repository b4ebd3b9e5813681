/*
 * Applies an unreceipted-users page response to its ReceiptCountFragment. On success it stores the
 * new unreceipted count, the send flag and the update time. It writes a changed count or a changed
 * flag to the notice manager and reports both through sendUnreadCountChanged. It always ends with
 * onReadStateLoaded, passing null data on failure.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.List;

final class UnreceiptCountCallback extends LoadingResponseCallback {

    @Override
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        List<UserBean> list = null;
        DataObject dataObject = (DataObject) httpRequestTask.data;
        boolean isOk = dataObject.isOk();
        MsgReadState msgReadState = isOk ? (MsgReadState) dataObject.getData() : null;
        if (isOk) {
            int unreceipt_count = msgReadState.getUnreceipt_count();
            list = msgReadState.getUnreceipt_usrlist();
            // The count is written to the notice manager only when it differs from the cached one.
            // For example, a cached 5 and a new 5 skip the write.
            if (unreceipt_count != this.owner.readState.getUnreceipt_count()) {
                this.owner.app.noticeManager.updateUnreceiptCount(this.owner.notice.getMsg_id(), unreceipt_count);
            }
            // A changed send flag is kept on the fragment and written to the notice manager as the
            // schedule flag.
            if (this.owner.sendFlag != msgReadState.getIsSendFlag()) {
                this.owner.sendFlag = msgReadState.getIsSendFlag();
                this.owner.app.noticeManager.updateScheduleFlag(this.owner.notice.getMsg_id(), this.owner.sendFlag);
            }
            // readState is updated after the comparison above, because that comparison needs the
            // old cached count.
            this.owner.readState.setUnreceipt_count(unreceipt_count);
            this.owner.readState.setIsSendFlag(this.owner.sendFlag);
            this.owner.readState.setUpdate_time(System.currentTimeMillis());
            // The change is reported on every successful response, even when the count and flag
            // are unchanged.
            this.owner.sendUnreadCountChanged(unreceipt_count, this.owner.sendFlag);
        }
        this.owner.onReadStateLoaded(isOk, list, msgReadState, this.refresh);
    }

    UnreceiptCountCallback(ReceiptCountFragment noticeReadPeopleFragment, boolean z) {
        this.owner = noticeReadPeopleFragment;
        this.refresh = z;
    }

    final boolean refresh;
    final ReceiptCountFragment owner;
}
