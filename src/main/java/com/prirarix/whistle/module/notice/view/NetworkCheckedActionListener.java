/*
 * Popup item handler that opens user selection through NoticeDetailActivity.startSelectUser only
 * when the network is connected. Otherwise it shows a network-unavailable toast and leaves the
 * popup open.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

// 检测网络，可用时执行相应的操作
class NetworkCheckedActionListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow popupWindow;

    NetworkCheckedActionListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (!WhistleUtils.isNetworkConnected((Context) activity.context)) {
            Context context = activity.context;
            String msg = activity.context.getString(R.string.network_Unavailable);
            CustomToast.createWithText(msg, 0).show();
        } else {
            NoticeDetailActivity.startSelectUser(this.activity);
            // The popup is dismissed only on the connected path.
            popupWindow.dismiss();
        }
    }
}
