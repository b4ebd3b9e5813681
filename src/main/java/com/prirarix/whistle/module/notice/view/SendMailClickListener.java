/*
 * Sends a notice's receipt export to an email address typed into a dialog. On a throttled click it
 * validates the address, checks the network, then posts the notice id and address as a receipt
 * export request whose callback can dismiss this dialog. Nothing is sent for an invalid address or
 * without network.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.ExportReceiptDataType;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.util.HashMap;

final class SendMailClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;
    final EditText emailField;
    final Dialog dialog;

    SendMailClickListener(SendedNoticeDetailActivity activity, EditText emailField, Dialog dialog) {
        this.activity = activity;
        this.emailField = emailField;
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        String email = emailField.getText().toString();
        // An empty field and a malformed address both get the same type error toast, and the
        // dialog stays open.
        if (TextUtils.isEmpty(email) || !InputChecker.isValidEmail(email)) {
            CustomToast.createWithResource(activity, R.string.type_is_error, 0).show();
        } else {
            if (WhistleUtils.checkNetworkAndToast(activity)) {
                WhistleApi api = WhistleApi.getInstance();
                String msgId = activity.notice.getMsg_id();
                // The callback keeps this listener so it can reach the dialog and dismiss it on
                // success.
                SendMailCallback callback = new SendMailCallback(this);
                HashMap<String,String> map = new HashMap<>();
                map.put("msg_id", msgId);
                map.put("mail", email);
                Type type = new ExportReceiptDataType(api).getType();

                // The request is posted with msg_id and mail and runs through HttpExecutor; this
                // method returns before the response arrives.
                HttpRequestTask task = new HttpRequestTask(100029, "m=receipt&a=sendReceiptToUser", map, callback,
                        type, HttpRequest.HttpMethod.POST);
                HttpExecutor.execute(task);
            }
        }
    }
}
