/*
 * Handles the server reply to the phone-number check in password recovery. handleResponse restores
 * the page and logs the status, and onSuccess records the phone and moves to the password step.
 * onError maps status codes to toasts or dialogs.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * -----手机号验证回调
 */
final class PhoneCheckCallback extends LoadingResponseCallback {

    final GetBackPasswordFragment owner;

    PhoneCheckCallback(GetBackPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleResponse(HttpRequestTask paramHttpRequestTask) {
        // Base handling runs first; then showContent brings the page content back before the
        // status and message are logged.
        super.handleResponse(paramHttpRequestTask);
        owner.showContent();
        DataObject dataObject = (DataObject) paramHttpRequestTask.data;
        LogUtils.i("GetPassword", " checkCardStudentNumber  errorCode: " + dataObject.getStatus() + "  errorMsg: "
                + dataObject.getMsg());
    }

    @Override
    public final void onSuccess(HttpRequestTask paramHttpRequestTask) {
        super.onSuccess(paramHttpRequestTask);
        // The phone typed in thirdEdit is saved as pendingPhone. VerifyCodeClickListener later
        // prefers it over the user's stored verify phone when a code is resent.
        owner.activity.pendingPhone = owner.thirdEdit.getText().toString();
        owner.showPasswordStep();

        owner.application.notifyPhoneVerified();
    }

    @Override
    public final void onError(HttpRequestTask paramHttpRequestTask) {
        super.onError(paramHttpRequestTask);
        DataObject dataObject = (DataObject) paramHttpRequestTask.data;
        // Status 80003 and the pair 80005/80019 open the request-limit dialog with two different
        // messages, and 80004 and 80016 show toasts. Any other status shows the server's own
        // message.
        switch (dataObject.getStatus()) {
        case 80003:
            GetBackPasswordFragment.showRequestLimitDialog(owner, R.string.verify_code_request_counts_to_many);
            break;
        case 80004:
            CustomToast.showResource(owner.activity, R.string.user_info_is_error);
            break;
        case 80005:
        case 80019:
            GetBackPasswordFragment.showRequestLimitDialog(owner, R.string.user_account_number_input_counts_to_many);
            break;
        case 80016:
            CustomToast.showResource(owner.activity, R.string.this_phone_number_is_bond);
            break;
        // For 80018 a dialog offers close, which finishes the activity, and question feedback,
        // which opens the feedback page.
        case 80018:
            WhistleUtils.showCenterDialogRes(owner.activity, R.string.hint, R.string.user_account_forbidden_dialog_content, R.string.close,
                R.string.question_feedback, false, new PhoneFinishClickListener(this), new PhoneServiceClickListener(this));
            break;
        default:
            CustomToast.showText(dataObject.getMsg());
        }
    }
}
