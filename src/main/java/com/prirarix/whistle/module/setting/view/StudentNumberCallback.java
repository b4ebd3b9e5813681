/*
 * Handles the server reply to the student-number check, the first recovery step. On success it
 * stores the number and the returned user on the activity, then passes the user's verify phone to
 * handleVerifyPhone. On error it maps status codes to messages or dialogs. VerifyCodeClickListener
 * and VerifyCodeCallback read the stored values later.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CheckStudentNumberBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * ------学号验证回调
 */
final class StudentNumberCallback extends LoadingResponseCallback {
    final GetBackPasswordFragment page;
    /**
     * The number the request was made with, kept so the success path stores exactly what was
     * checked even if the field changed meanwhile.
     */
    final String studentNumber;

    StudentNumberCallback(GetBackPasswordFragment page, String stuNum) {
        this.page = page;
        studentNumber = stuNum;
    }

    @Override
    public final void handleResponse(HttpRequestTask paramHttpRequestTask) {
        super.handleResponse(paramHttpRequestTask);
        page.showContent();
        DataObject dataObject = (DataObject) paramHttpRequestTask.data;
        LogUtils.i("GetPassword", "  checkStudentNumber  errorCode: " + dataObject.getStatus() + "  errorMsg: "
                + dataObject.getMsg());
    }

    @Override
    public final void onSuccess(HttpRequestTask paramHttpRequestTask) {
        super.onSuccess(paramHttpRequestTask);
        // stuNum is saved before the user bean is read; VerifyCodeCallback later logs in with it,
        // and code resends use it too.
        page.activity.stuNum = studentNumber;
        DataObject dataObject = (DataObject) paramHttpRequestTask.data;
        
        CheckStudentNumberBean checkStudentNumberBean = (CheckStudentNumberBean) dataObject.getData();
        UserBean user = checkStudentNumberBean.getUser_info();
        // currentUser supplies the fallback verify phone for resends when no pendingPhone was
        // entered.
        page.activity.currentUser = user;
        
        String mobile = user.getVerify_phone();
        GetBackPasswordFragment.handleVerifyPhone(page, studentNumber, mobile);
    }

    @Override
    public final void onError(HttpRequestTask paramHttpRequestTask) {
        super.onError(paramHttpRequestTask);
        DataObject dataObject = (DataObject) paramHttpRequestTask.data;
        // 80003 and the group 80005/80002/80019 open the request-limit dialog with two different
        // messages, and 80006 toasts an account-number error. 80018 opens the forbidden-account
        // dialog, and anything else shows the server message.
        switch (dataObject.getStatus()) {
        case 80003:
            GetBackPasswordFragment.showRequestLimitDialog(page, R.string.verify_code_request_counts_to_many);
            break;
        case 80006:
            CustomToast.showResource(page.activity, R.string.user_account_number_is_error);
            break;
        case 80005:
        case 80002:
        case 80019:
            GetBackPasswordFragment.showRequestLimitDialog(page, R.string.user_account_number_input_counts_to_many);
            break;
        case 80018:
            WhistleUtils.showCenterDialogRes(page.activity, R.string.hint, R.string.user_account_forbidden_dialog_content, R.string.close,
                R.string.question_feedback, false, new StudentFinishClickListener(this), new StudentServiceClickListener(this));
            break;
        default:
            CustomToast.showText(dataObject.getMsg());
        }
    }
}
