package com.prirarix.whistle.module.notice.view;

import android.content.ContentValues;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.NoticeManager;

import java.util.List;

final class ReadedStateCallback extends LoadingResponseCallback {
    final NoticeReadPeopleFragment fragment;
    final boolean isRefresh;

    ReadedStateCallback(NoticeReadPeopleFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        List<UserBean> readerList = null;
        MsgReadState msgReadState = null;

        DataObject response = (DataObject) requestTask.data;
        boolean isOk = response.isOk();

        if (isOk) {
            msgReadState = (MsgReadState) response.getData();
            int readed_count = msgReadState.getReaded_count();
            readerList = msgReadState.getReaded_usrlist();

            NoticeManager manager = fragment.app.noticeManager;
            String msgId = fragment.notice.getMsg_id();
            ContentValues values = new ContentValues();
            values.put("read_people_count", Integer.valueOf(readed_count));
            values.put("read_people_update_time", Long.valueOf(System.currentTimeMillis()));
            manager.noticeDatabase.updateMySend(msgId, values);

            if (fragment.sendFlag != msgReadState.getIsSendFlag()) {
                fragment.sendFlag = msgReadState.getIsSendFlag();
            }

            fragment.readState.setReaded_count(msgReadState.getReaded_count());
            fragment.readState.setUpdate_time(System.currentTimeMillis());
        }
        fragment.onReadStateLoaded(isOk, readerList, msgReadState, isRefresh);
    }
}
