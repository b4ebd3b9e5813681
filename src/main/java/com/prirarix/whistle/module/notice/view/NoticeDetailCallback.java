/*
 * Handles the server reply for one notice's details. On success it URL-decodes the first returned
 * notice's text fields, writes its content and receipt or mark state to the local notice store,
 * then makes it the activity's notice and rebinds the view. Status 60025 rebinds the cached notice
 * instead, and any other failure shows a toast and a loading-view state.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.ContentValues;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.NoticeManager;

import java.net.URLDecoder;
import java.util.List;

final class NoticeDetailCallback extends LoadingResponseCallback {
    final NoticeDetailActivity activity;

    NoticeDetailCallback(NoticeDetailActivity noticedetailactivity) {
        this.activity = noticedetailactivity;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        // The loading view is dismissed before branching, so it closes on every outcome.
        activity.dismissLoadingView();
        DataObject dataObject = (DataObject) httprequesttask.data;
        // If data is null, this test fails and the next branch checks dataObject for null before
        // reading its status.
        if (httprequesttask.data != null && dataObject.isOk()) {
            List<NoticeBean> list = ((GetMessageInfoResult) ((DataObject) httprequesttask.data).getData()).getMsg_info();
            if (list != null && list.size() > 0) {
                NoticeBean noticeBean = list.get(0);
                String s = noticeBean.getMsg_content();
                String s1 = noticeBean.getReceipt_opt_json();
                // The one-argument decode uses the platform default charset.
                String content = URLDecoder.decode(s);
                // The receipt options JSON may be absent, so null is kept rather than decoded.
                String receiptOptJson = s1 != null ? URLDecoder.decode(s1) : null;
                noticeBean.setMsg_content(content);
                noticeBean.setReceipt_opt_json(receiptOptJson);
                // The collected flag comes from the notice already shown, not from the reply.
                noticeBean.setIs_collected(activity.notice.isCollected());
                if (noticeBean.isReceipted()) {
                    // A decode failure is only logged, leaving receipt_opt_info as received.
                    try {
                        noticeBean.setReceipt_opt_info(URLDecoder.decode(noticeBean.getReceipt_opt_info()));
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                    }
                }
                noticeBean.setTitle(URLDecoder.decode(noticeBean.getTitle()));
                // The store is updated after decoding, so it keeps the decoded text.
                activity.application.noticeManager.updateNoticeContent(noticeBean);
                if (noticeBean.isReceipt()) {
                    // activity.notice still holds the old copy here. Only a newly receipt-type
                    // notice gets is_receipt 2 and receipt_state 0, plus its options JSON when
                    // present.
                    if (!activity.notice.isReceipt()) {
                        NoticeManager noticeManager = activity.application.noticeManager;
                        String msgId = noticeBean.getMsg_id();
                        String receiptOptJson1 = noticeBean.getReceipt_opt_json();
                        ContentValues values = new ContentValues();
                        values.put("is_receipt", Integer.valueOf(2));
                        values.put("receipt_state", Integer.valueOf(0));
                        if (receiptOptJson1 != null) {
                            values.put("receipt_opt", receiptOptJson1);
                        }
                        noticeManager.noticeDatabase.updateNotice(msgId, values);
                    }
                    if (noticeBean.isReceipted()) {
                        activity.application.noticeManager.markReceiptOption(noticeBean.getMsg_id(), noticeBean.getReceipt_opt(), noticeBean.getReceipt_opt_json(), noticeBean.getReceipt_opt_info());
                    }
                } else if (noticeBean.isMark()) {
                    // Mark-type notices follow the same pattern but store is_receipt 1.
                    if (!activity.notice.isMark()) {
                        NoticeManager noticeManager = activity.application.noticeManager;
                        String msgId = noticeBean.getMsg_id();
                        ContentValues values = new ContentValues();
                        values.put("is_receipt", Integer.valueOf(1));
                        values.put("receipt_state", Integer.valueOf(0));
                        noticeManager.noticeDatabase.updateNotice(msgId, values);
                    }
                    if (noticeBean.isMarked()) {
                        activity.application.noticeManager.markReceipted(noticeBean.getMsg_id());
                    }
                }
                // A server is_receipt of 0 clears any local receipted state.
                if (noticeBean.getIs_receipt() == 0) {
                    activity.application.noticeManager.markUnreceipted(noticeBean.getMsg_id());
                }
                // The notice is replaced only after the comparisons above, which need the old
                // local flags.
                activity.notice = noticeBean;
                activity.bindNoticeView();
            } else if (activity.notice != null) {
                activity.bindNoticeView();
            }
        } else if (dataObject != null && dataObject.getStatus() == 60025) {
            // A cached notice with is_receipt -1 is marked unreceipted before being shown.
            if (activity.notice != null && activity.notice.getIs_receipt() == -1) {
                activity.application.noticeManager.markUnreceipted(activity.notice.getMsg_id());
            }
            activity.bindNoticeView();
        } else {
            // 0 is View.VISIBLE, so the title bar shows alongside the failure toast.
            activity.getIphoneTitleView().setVisibility(0);
            activity.showToast("消息详情获取失败");
            activity.setLoadingViewState(4);
        }
    }
}
