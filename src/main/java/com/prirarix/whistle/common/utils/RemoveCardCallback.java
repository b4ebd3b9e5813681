/*
 * Handles the reply to WhistleApi.delCard sent from AddCardClickListener. The loading dialog is
 * dismissed before the result is read. On success, the button returns to the add text and
 * unselected state, the bean is marked not added, and the change is broadcast with the bean.
 */
package com.prirarix.whistle.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class RemoveCardCallback extends LoadingResponseCallback {
    final AppBean appBean;
    final Button button;
    final Context context;
    final Dialog dialog;

    RemoveCardCallback(Dialog dialog, Button button, AppBean appBean, Context context) {
        this.dialog = dialog;
        this.button = button;
        this.appBean = appBean;
        this.context = context;
    }

    @Override // com.prirarix.whistle.common.http.LoadingResponseCallback
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        this.dialog.dismiss();
        DataObject dataObject = (DataObject) httpRequestTask.data;
        if (dataObject.isOk()) {
            this.button.setText(R.string.app_card_add);
            this.button.setSelected(false);
            this.appBean.setIsAddCard(false);
            BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.action_card_add_state_changed", this.appBean);
            return;
        }
        // Status 60082 shows the app_data_not_synchronous message and broadcasts the same action
        // without data. Any other failure shows a generic failure toast and leaves the button and
        // bean unchanged.
        int status = dataObject.getStatus();
        if (status == 60082) {
            CustomToast.showResource(this.context, R.string.app_data_not_synchronous);
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_card_add_state_changed");
        } else {
            CustomToast.showText("取消添加失败！");
        }
    }
}
