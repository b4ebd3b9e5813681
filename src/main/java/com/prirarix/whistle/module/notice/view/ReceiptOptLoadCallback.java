/*
 * Applies a receipt option list response to the owning fragment. On success it copies the
 * receipted, delete and total counts into the shared read state, stamps the update time, refreshes
 * the total label, stores the send flag and saves the receipted count through the notice manager.
 * Success or not, it then hands the result to the fragment with the refresh flag it was created
 * with.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.ReceiptOptInfoList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.List;

final class ReceiptOptLoadCallback extends LoadingResponseCallback {
    final ReceiptOptListFragment owner;
    final boolean refresh;

    ReceiptOptLoadCallback(ReceiptOptListFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject dataObject = (DataObject) task.data;
        boolean succ = dataObject.isOk();
        List<ReceiptOptInfoList.ReceiptOptInfoBean> optInfos = null;
        if (succ) {
            ReceiptOptInfoList infoList = (ReceiptOptInfoList) dataObject.getData();
            optInfos = infoList.getOptList();
            int receipted = infoList.getAllReceiptCount();
            owner.readState.setReceipted_count(receipted);
            int delFlag = infoList.getDelete_flag();
            owner.readState.setDelete_flag(delFlag);
            owner.readState.setCount(infoList.getAll_count());
            owner.readState.setUpdate_time(System.currentTimeMillis());
            owner.refreshTotalCount();
            owner.sendFlag = infoList.getIsSendFlag();

            owner.app.noticeManager.updateReceiptCount(owner.noticeBean.getMsg_id(), owner.readState.getReceipted_count());
        }
        // On failure optInfos is still null when it is passed on.
        owner.onReceiptsLoaded(succ, optInfos, owner.readState, refresh);
    }
}
