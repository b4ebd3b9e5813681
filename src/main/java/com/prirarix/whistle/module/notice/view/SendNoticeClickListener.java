/*
 * Starts sending a notice: it checks the network, shows a sending dialog and requests the user's
 * authority, and SendNoticeCallback continues from the response. The listener first stores itself
 * as activity.sendCallback, so both the offline path and the callback can reset its lastClickTime.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class SendNoticeClickListener extends ThrottledClickListener {
    final NoticePublishActivity activity;

    SendNoticeClickListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        activity.sendCallback = this;
        if (!WhistleUtils.isNetworkConnected((Context) activity.context)) {
            CustomToast.createWithText(activity.context.getString(R.string.network_Unavailable),
                    0).show();
            activity.sendCallback.lastClickTime = 0;
            return;
        }
        // 显示发送中
        activity.progressDialog = WhistleUtils.showLoadingDialog(
                activity.context, activity.context.getString(R.string.msg_is_sending),
                Boolean.valueOf(false));
        // The dialog stored in progressDialog is dismissed by SendNoticeCallback on its failure
        // and no-authority paths.
        WhistleApi.getInstance().getUsrAuthority(new SendNoticeCallback(this));
    }
}
