/*
 * Submits the selected receipt option and its extra text for the shown notice as the current user,
 * with clicks throttled. SubmitReceiptCallback updates the screen from the reply.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

import java.net.URLEncoder;

// 提交回执消息
class SubmitReceiptClickListener extends ThrottledClickListener {
    final NoticeDetailActivity activity;
    final UserBean user;
    final ReceiptOptBean receiptOpt;

    SubmitReceiptClickListener(NoticeDetailActivity activity, UserBean user,
                               ReceiptOptBean receiptOpt) {
        super(500);
        this.activity = activity;
        this.user = user;
        this.receiptOpt = receiptOpt;
    }

    @Override
    public void onThrottledClick(View v) {
        // The encoded text replaces activity.extraText itself, e.g. "a b" becomes "a+b". It is
        // sent with state "2" and receiptOptValue, and the callback decodes it again before
        // storing.
        activity.extraText = URLEncoder.encode(activity.extraText.trim());
        // 将回执信息同步至服务器
        WhistleApi.getInstance().setMsgReceiptState(user.getUser_id(),
                activity.notice.getMsg_id(), "2",
                activity.receiptOptValue, activity.extraText, new SubmitReceiptCallback(this));
    }
}
