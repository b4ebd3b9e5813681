/*
 * Handles the server reply to the verify-code and new-password request, the last recovery step. On
 * success it toasts the reset and logs the user straight in with the stored student number and
 * thirdEdit. On error it maps status codes to toasts or dialogs.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.EditText;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.listener.LoginClickListener;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * ----验证码回调
 */
final class VerifyCodeCallback extends LoadingResponseCallback {
    final GetBackPasswordFragment owner;

    VerifyCodeCallback(GetBackPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleResponse(HttpRequestTask paramHttpRequestTask) {
        super.handleResponse(paramHttpRequestTask);
        owner.showContent();
        DataObject dataObject = (DataObject) paramHttpRequestTask.data;
        LogUtils.i("GetPassword", " checkVerifyCodeAndSavePassword  errorCode: " + dataObject.getStatus() + "  errorMsg: "
                + dataObject.getMsg());
    }

    @Override
    public final void onSuccess(HttpRequestTask paramHttpRequestTask) {
        super.onSuccess(paramHttpRequestTask);
        CustomToast.showResource(owner.activity, R.string.password_reset_successfully);
        // LoginClickListener takes input views, so the stored stuNum is put into a new EditText
        // that is never shown, and thirdEdit is passed as the second field.
        EditText editText = new EditText(owner.activity);
        editText.setText(owner.activity.stuNum);
        LoginClickListener loginListener = new LoginClickListener(owner.activity, editText, owner.thirdEdit);
        // The listener is set before onClick so results reach VerifyDialogCallback. Calling
        // onClick with commitButton starts the login with no extra tap from the user.
        loginListener.listener = new VerifyDialogCallback(this);
        loginListener.onClick(owner.commitButton);
    }

    @Override
    public final void onError(HttpRequestTask paramHttpRequestTask) {
        super.onError(paramHttpRequestTask);
        DataObject paramHttpRequestTaskObj = (DataObject) paramHttpRequestTask.data;
        // 80009 and 80007 toast code errors, 80005 opens the request-limit dialog, and 80018 opens
        // the forbidden-account dialog with close and feedback buttons. Any other status shows the
        // server message.
        switch (paramHttpRequestTaskObj.getStatus()) {
        case 80009:
            CustomToast.showResource(owner.activity, R.string.verify_code_is_error);
            break;
        case 80007:
            CustomToast.showResource(owner.activity, R.string.verify_code_is_out_time);
            break;
        case 80005:
            // 验证码输入错误次数过多
            GetBackPasswordFragment.showRequestLimitDialog(owner, R.string.verify_code_input_counts_to_many);
            break;
        case 80018:
            WhistleUtils.showCenterDialogRes(owner.activity, R.string.hint, R.string.user_account_forbidden_dialog_content,
                R.string.close, R.string.question_feedback, false, new VerifyFinishClickListener(this),
                new VerifyServiceClickListener(this));
            break;
        default:
            CustomToast.showText(paramHttpRequestTaskObj.getMsg());
        }
    }
}
