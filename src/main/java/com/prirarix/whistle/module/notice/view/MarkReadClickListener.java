/*
 * Sends the mark-read state for the shown notice to the server as the current user, with state "1"
 * and empty option and info strings. MarkReadCallback updates the screen when the reply arrives.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

// 签阅
class MarkReadClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final UserBean user;

    MarkReadClickListener(NoticeDetailActivity activity, UserBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // An already marked notice returns at once, so repeated taps send nothing.
        if (activity.notice.isMarked()) {// 判断是否已经签阅
            return;
        }
        // When offline, a toast is shown and the request is still made.
        if (!WhistleUtils.isNetworkConnected((Context) activity.context)) {
            CustomToast.showResource(activity.context, R.string.network_Unavailable);

        }
        // 将签阅状态同步至服务器
        WhistleApi.getInstance().setMsgReceiptState(user.getUser_id(), activity.notice.getMsg_id(), "1", "", "", new MarkReadCallback(this));
    }
}
