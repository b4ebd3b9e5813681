package com.prirarix.whistle.module.notice.view;

import android.content.ContentValues;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.NoticeManager;

import java.util.List;

final class UnreadStateCallback extends LoadingResponseCallback {
    final NoticeReadPeopleFragment fragment;
    final boolean isRefresh;

    UnreadStateCallback(NoticeReadPeopleFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        List<UserBean> unreaderList = null;
        MsgReadState msgReadState = null;
        DataObject response = (DataObject) requestTask.data;
        boolean isOk = response.isOk();

        if (isOk) {
            msgReadState = (MsgReadState) response.getData();
            int unReadCount = msgReadState.getUnread_count();
            unreaderList = msgReadState.getUnread_usrlist();
            if (unReadCount != fragment.readState.getUnread_count()) {
                fragment.sendUnreadCountChanged(unReadCount, fragment.sendFlag);
                NoticeManager manager = fragment.app.noticeManager;
                String msgId = fragment.notice.getMsg_id();
                ContentValues values = new ContentValues();
                values.put("unread_people_count", Integer.valueOf(unReadCount));
                values.put("read_people_update_time", Long.valueOf(System.currentTimeMillis()));
                manager.noticeDatabase.updateMySend(msgId, values);
            }

            if (fragment.sendFlag != msgReadState.getIsSendFlag()) {
                fragment.sendFlag = msgReadState.getIsSendFlag();
                fragment.app.noticeManager.updateScheduleFlag(fragment.notice.getMsg_id(), fragment.sendFlag);
            }

            fragment.sendUnreadCountChanged(unReadCount, fragment.sendFlag);

            fragment.readState.setUpdate_time(System.currentTimeMillis());
            fragment.readState.setUnread_count(msgReadState.getUnread_count());
        }
        fragment.onReadStateLoaded(isOk, unreaderList, msgReadState, isRefresh);
    }
}
