/*
 * Handles the reply to the step-two checkVerifyCode request sent by SubmitClickListener, and
 * reaches the fragment through that listener. handleResponse hides the loading view and logs the
 * status and message. On success the current user gets the phone saved under key_bind_phone as its
 * verified phone, is passed to onUserLogin, and the activity closes. On error, status codes pick
 * the limit dialog or a toast.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 验证手机号码的回调
 */
final class CheckVerifyCodeCallback extends LoadingResponseCallback {
    /**
     * The listener that sent the request; its fragment field gives access to the app, the activity
     * and the loading view.
     */
    final SubmitClickListener parent;

    CheckVerifyCodeCallback(final SubmitClickListener frag) {
        super();
        this.parent = frag;
    }

    @Override
    public void handleResponse(final HttpRequestTask request) {
        super.handleResponse(request);
        this.parent.fragment.loadingView.hideLoading();
        final DataObject dyingObject = (DataObject) request.data;
        final int error_code = dyingObject.getStatus();
        final String error_msg = dyingObject.getMsg();
        LogUtils.d("BindPhoneNumber", " checkVerifyCode  errorCode: " + error_code + "  errorMsg: " + error_msg);
    }

    @Override
    public void onSuccess(final HttpRequestTask request) {
        super.onSuccess(request);
        final UserBean bean = this.parent.fragment.app.getCurrentUser();
        // key_bind_phone was written by BindPhoneCallback when the code was sent; an empty string
        // is used if it is absent.
        bean.setVerify_phone(PreferenceCache.getString("key_bind_phone", ""));
        this.parent.fragment.app.onUserLogin(bean);
        CustomToast.showResource(this.parent.fragment.activity, R.string.bind_phone_successfully);
        this.parent.fragment.activity.finish();
    }

    @Override
    public void onError(final HttpRequestTask request) {
        super.onError(request);
        final DataObject dyingObject = (DataObject) request.data;
        final int error_code = dyingObject.getStatus();
        switch (error_code) {
            // 80014 and 80005 share the limit dialog, whose buttons either close the activity or
            // open feedback.
            case 80014:
            case 80005:
                WhistleUtils.showCenterDialogRes(this.parent.fragment.activity, R.string.hint,
                    R.string.user_account_bind_phone_times_to_many, R.string.try_again_another_day,
                    R.string.question_feedback, false, new FinishActivityClickListener(this),
                    new VerifyFeedbackClickListener(this));
                break;
            // 80009 and 80007 get local toasts for a wrong code and an expired code.
            case 80009:
                CustomToast.showResource(this.parent.fragment.activity, R.string.verify_code_is_error);
                break;
            case 80007:
                CustomToast.showResource(this.parent.fragment.activity, R.string.verify_code_is_out_time);
                break;
            default:
                CustomToast.showText(dyingObject.getMsg());
                break;
        }
    }
}
