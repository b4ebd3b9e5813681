/*
 * Handles a user info request made for a dialog. On success it takes my_info from the
 * UserLoginResult and passes it, with the dialog and view, to WhistleUtils.fillPersonalCard to
 * fill the personal card.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class UserInfoRefreshCallback extends LoadingResponseCallback {
    final Context context;
    final AlertDialog dialog;
    final View view;

    UserInfoRefreshCallback(Context context, AlertDialog alertDialog, View view) {
        this.context = context;
        this.dialog = alertDialog;
        this.view = view;
    }

    @Override // com.prirarix.whistle.common.http.LoadingResponseCallback
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        DataObject dataObject = (DataObject) httpRequestTask.data;
        if (dataObject.isOk()) {
            UserBean my_info = ((UserLoginResult) dataObject.getData()).getMy_info();
            // A successful reply without my_info does nothing and leaves the dialog as it was.
            if (my_info != null) {
                WhistleUtils.fillPersonalCard(this.context, my_info, this.dialog, this.view);
                return;
            }
            return;
        }
        // On failure the toast depends on connectivity: the network-unavailable string when there
        // is no connection, otherwise a fixed fetch-failure text.
        if (WhistleUtils.isNetworkConnected(this.context)) {
            CustomToast.createWithText("获取最新用户信息失败", 0).show();
        } else {
            CustomToast.createWithText(this.context.getString(R.string.network_Unavailable), 0).show();
        }
    }
}
