/*
 * Applies one page of the unreceipted-users response to its fragment. On success it saves the
 * unreceipted count, and the send flag when it changed, through the notice manager, copies the
 * counts, delete and send flags and a fresh update time into the shared read state, and announces
 * the new count. Success or not, it then passes the users, or null, to the fragment with its
 * refresh flag.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.List;

final class UnreceiptLoadCallback extends LoadingResponseCallback {
    final UnreceiptFragment owner;
    final boolean refresh;

    UnreceiptLoadCallback(UnreceiptFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject dataObject = (DataObject) task.data;
        boolean succ = dataObject.isOk();
        List<UserBean> users = null;
        if (succ) {
            UnReceiptOptInfoList infoList = (UnReceiptOptInfoList) dataObject.getData();
            int unreceipted = infoList.getCount();
            users = infoList.getOpt_user_list();
            owner.app.noticeManager.updateUnreceiptCount(owner.notice.getMsg_id(), unreceipted);
            // The schedule flag is written to the notice manager only when the server value
            // differs from the fragment's, so unchanged pages skip that store.
            if (owner.sendFlag != infoList.getIsSendFlag()) {
                owner.sendFlag = infoList.getIsSendFlag();
                owner.app.noticeManager.updateScheduleFlag(owner.notice.getMsg_id(), owner.sendFlag);
            }
            owner.readState.setUnreceipt_count(unreceipted);
            owner.readState.setCount(infoList.getAll_count());
            owner.readState.setDelete_flag(infoList.getDelete_flag());
            owner.readState.setIsSendFlag(infoList.getIsSendFlag());
            owner.readState.setUpdate_time(System.currentTimeMillis());
            owner.sendUnreadCountChanged(unreceipted, owner.sendFlag);
        }
        owner.onReadStateLoaded(succ, users, owner.readState, refresh);
    }
}
