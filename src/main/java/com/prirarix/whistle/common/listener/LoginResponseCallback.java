/*
 * Handles the userLogin answer for a LoginClickListener. A success counts only when the result has
 * my_info with a non-empty user_id and jid. It then goes to onLoginSuccess, which leaves the
 * button disabled and the dialog open for the later steps. Every failure re-enables the button,
 * dismisses the dialog and calls the optional LoginListener.onLoginFailure.
 */
package com.prirarix.whistle.common.listener;

import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.Map;

final class LoginResponseCallback extends LoadingResponseCallback {

    final LoginClickListener owner;

    LoginResponseCallback(LoginClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject obj = (DataObject) task.data;
        if(obj.isOk()) {
            // Elapsed time since onClick set loginStartTime; it is used only for the debug log.
            long usedTime = System.currentTimeMillis() - this.owner.loginStartTime;
            LogUtils.d(LoginClickListener.TAG, "doLogin use time ---> " + usedTime);
            UserLoginResult userLoginResult = (UserLoginResult) obj.getData();
            if(userLoginResult != null && userLoginResult.getMy_info() != null && !TextUtils.isEmpty(userLoginResult.getMy_info().getUser_id()) && !TextUtils.isEmpty(userLoginResult.getMy_info().getJid())) {
                this.owner.onLoginSuccess(userLoginResult);
            } else {
                CustomToast.createWithText("登录失败，服务器返回的myInfo为空", 0).show();
                this.owner.view.setEnabled(true);
                this.owner.dismissLoading();
                if(this.owner.listener != null) {
                    this.owner.listener.onLoginFailure();
                }
            }
        } else {
            LoginClickListener listener = this.owner;
            int status = obj.getStatus();
            Map<String, String> info = StatisticsUtils.buildCommonParams();
            String errcode = String.valueOf(status);
            // The statistics errcode maps 404 to -1 and 408 to -2 and passes any other status
            // through as text, so 60002 is sent as "60002".
            if(status == 404) {
                info.put("errcode", "-1");
            } else if(status == 408) {
                info.put("errcode", "-2");
            } else {
                info.put("errcode", errcode);
            }
            StatisticsUtils.onCountEventWithMap(listener.activity, "016", info);
            listener.view.setEnabled(true);
            LogUtils.d(LoginClickListener.TAG, "userLogin ----- status:" + status);
            boolean handled = false;
            // Three statuses get their own message, and any other status falls through to the
            // service-unavailable toast, so exactly one toast is shown.
            if(status == 60002) {
                CustomToast.createWithResource(listener.activity, R.string.account_and_pwd_error, 0).show();
                handled = true;
            } else if(status == 60057) {
                CustomToast.createWithResource(listener.activity, R.string.account_disable, 0).show();
                handled = true;
            } else if(status == 60056) {
                CustomToast.createWithResource(listener.activity, R.string.account_or_pwd_error, 0).show();
                handled = true;
            }
            if(!handled) {
                CustomToast.createWithResource(listener.activity, R.string.service_unavailable_wording, 0).show();
            }
            listener.dismissLoading();
            if(listener.listener != null) {
                listener.listener.onLoginFailure();
            }
        }
    }
}
