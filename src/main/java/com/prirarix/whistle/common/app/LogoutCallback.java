/*
 * Handles the server's logout reply. On success it passes null to onUserLogin and logs out of the
 * chat client, leaving the dialog, completion callback and activity to LogoutListener. On failure
 * it closes the dialog and shows a service-unavailable toast.
 */
package com.prirarix.whistle.common.app;

import android.app.Activity;
import android.app.Dialog;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.BizBridgeCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class LogoutCallback extends LoadingResponseCallback {
    final Activity activity;
    final WhistleApplication application;
    final BizBridgeCallback.CompletionCallback callback;
    final Dialog dialog;

    LogoutCallback(WhistleApplication application, Dialog dialog, BizBridgeCallback.CompletionCallback callback, Activity activity) {
        this.application = application;
        this.dialog = dialog;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // The early return keeps the dialog showing until the chat logout reports back through
        // LogoutListener; on the failure path below, the activity is not finished.
        if (((DataObject) task.data).isOk()) {
            this.application.onUserLogin(null);
            EMClient.getInstance().logout(true, new LogoutListener(this));
            return;
        }
        this.dialog.dismiss();
        CustomToast.showResource(this.application, R.string.service_unavailable);
    }
}
