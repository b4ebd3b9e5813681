/*
 * Handles the server response to relaying a notice. It dismisses the activity's loading dialog,
 * then shows and logs a success or failure toast.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class NoticeRelayCallback extends LoadingResponseCallback {

    final NoticeDetailActivity activity;

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {

        // The dialog is dismissed before the result is checked, so it closes whatever the outcome.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // With null data no toast is shown; only the dialog is dismissed.
        if (httprequesttask.data != null) {
            if (((DataObject) httprequesttask.data).isOk()) {
                CustomToast.createWithText(activity.getString(R.string.notice_relay_sucess), 0).show();
                LogUtils.info("NoticeDetailActivity", "\u8F6C\u53D1\u6210\u529F");
            } else {
                CustomToast.createWithText(activity.getString(R.string.notice_relay_failed), 0).show();
                LogUtils.info("NoticeDetailActivity", "\u8F6C\u53D1\u5931\u8D25");
            }
        }
    }

    NoticeRelayCallback(NoticeDetailActivity noticedetailactivity) {
        super();
        activity = noticedetailactivity;
    }
}
