/*
 * Handles the message info response for the sent notice detail screen: it takes the first notice
 * in the result, URL-decodes its content and title in place, stores it on the activity, redraws
 * the detail and saves the decoded notice through the notice manager.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.net.URLDecoder;
import java.util.List;

final class MessageInfoCallback extends LoadingResponseCallback {
    final SendedNoticeDetailActivity activity;

    MessageInfoCallback(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // A missing body or a response that is not ok leaves the activity's current notice
        // untouched.
        if (task.data == null || !((DataObject) task.data).isOk()) {
            return;
        }
        GetMessageInfoResult result = (GetMessageInfoResult) ((DataObject) task.data).getData();
        List<NoticeBean> messages = result.getMsg_info();
        if (messages == null || messages.size() <= 0) {
            return;
        }
        activity.notice = messages.get(0);
        String content = URLDecoder.decode(activity.notice.getMsg_content());
        activity.notice.setMsg_content(content);
        String title = URLDecoder.decode(activity.notice.getTitle());
        activity.notice.setTitle(title);
        // The detail is filled after decoding, so the view shows decoded text, and the manager
        // receives the same decoded object.
        activity.fillDetail();
        activity.application.noticeManager.updateNoticeContent(activity.notice);
    }
}
