/*
 * Reacts to the change-password request for ChangePasswordActivity. Both outcomes first dismiss
 * the activity's loading view; success shows a toast and finishes the activity, and failure shows
 * a toast chosen by status code.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 修改密码<br>
 * 成功结束Activity，否则弹出错误信息
 */
final class ChangePasswordCallback extends LoadingResponseCallback {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(final ChangePasswordActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onSuccess(final HttpRequestTask request) {
        this.activity.dismissLoadingView();
        CustomToast.createWithResource(this.activity, R.string.change_password_succeed, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onError(final HttpRequestTask request) {
        this.activity.dismissLoadingView();
        // Status 60054 gets a local wrong-current-password message; any other status shows the
        // server's message text.
        if (((DataObject) request.data).getStatus() == 60054) {
            CustomToast.createWithResource(this.activity, R.string.change_current_password_error, Toast.LENGTH_SHORT).show();
        } else {
            CustomToast.createWithText(((DataObject) request.data).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
