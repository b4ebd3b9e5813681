/*
 * Handles the server reply to the bind-phone request that BindPhoneFragment.bindPhone sends, both
 * for the first send from step one and for a resend from the verification step. handleResponse
 * hides the fragment's loading view and logs the status and message. onSuccess rechecks the daily
 * password-failure count, schedules a delayed task on the application's code-request handler, and
 * then either moves the activity to the SMS step fragment or restarts the countdown. onError maps
 * server status codes to the limit dialog or to toasts. The failure counters and their date are
 * shared with SubmitClickListener and the fragment through PreferenceCache keys.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.ApplicationStartTask;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 发送手机绑定请求的网络响应处理器
 */
final class BindPhoneCallback extends LoadingResponseCallback {
    /**
     * Fragment whose loading view, inputs, counters and host activity this callback reads and
     * writes.
     */
    final BindPhoneFragment fragment;
    /**
     * True for the first bind step, which navigates to the SMS step on success; false for a
     * resend, which only restarts the countdown timer.
     */
    final boolean bindStep;
    /**
     * BindPhoneFragment.bindPhone passes its password argument into this slot, so on success this
     * value goes into activity.title and, encrypted, into key_virgin; FragmentClickListener later
     * reads activity.title back as the password for resends.
     */
    final String studentNumber;
    final String phoneNumber;

    BindPhoneCallback(final BindPhoneFragment frag, final boolean bindStep, final String studentNumber,
        final String phoneNumber) {
        super();
        this.fragment = frag;
        this.bindStep = bindStep;
        this.studentNumber = studentNumber;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void handleResponse(final HttpRequestTask request) {
        super.handleResponse(request);
        this.fragment.loadingView.hideLoading();
        // The response body is cast to DataObject; here its status and message are only logged.
        final DataObject dataObj = (DataObject) request.data;
        final int errorCode = dataObj.getStatus();
        final String errorMsg = dataObj.getMsg();
        LogUtils.d("BindPhoneNumber", "  bindPhoneNumber  errorCode: " + errorCode + "  errorMsg: " + errorMsg);
    }

    @Override
    public void onSuccess(final HttpRequestTask request) {
        super.onSuccess(request);
        // 再次检查当日的密码错误次数
        if (TimeUtils.isToday(PreferenceCache.getLong("key_phone_number_wrong_date"))) {
            this.fragment.passwordWrongTimes = PreferenceCache.getInt("key_phone_number_password_wrong_times", 0);
        }
        // Same limit as bindPhone: a stored count of 6 or more shows the too-many dialog and skips
        // both navigation and the timer, even though the request itself succeeded.
        if (this.fragment.passwordWrongTimes > 5) {
            this.fragment.showErrorDialog(R.string.user_account_bind_phone_times_to_many);
        } else {
            final WhistleApplication application = this.fragment.app;
            // Marks code requests as unavailable and schedules ApplicationStartTask 120000 ms (120
            // s) later; the handler is created on first use and kept on the application.
            application.verifyCodeEnabled = false;
            if (application.verifyCodeHandler == null) {
                application.verifyCodeHandler = new Handler();
            }
            // Clearing pending callbacks first means a resend replaces the earlier delayed task
            // instead of adding a second one.
            application.verifyCodeHandler.removeCallbacksAndMessages(null);
            application.verifyCodeHandler.postDelayed(new ApplicationStartTask(application), 120000L);
            if (this.bindStep) {
                // 跳转到验证手机号的Fragment中去
                this.fragment.activity.title = this.studentNumber;
                // Empties this step's password field before the fragment is replaced;
                // addToBackStack lets Back return to this step.
                this.fragment.codeInput.setText("");
                final FragmentTransaction fragmentTransaction =
                    this.fragment.activity.fragmentManager.beginTransaction();
                fragmentTransaction.replace(this.fragment.activity.containerId,
                    this.fragment.activity.smsStepFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // key_bind_phone is read later by the SMS step fragment as its phone hint, and by
                // CheckVerifyCodeCallback to set the user's verified phone.
                PreferenceCache.putString("key_virgin", InputChecker.encrypt(this.studentNumber));
                PreferenceCache.putString("key_bind_phone", this.phoneNumber);
            } else {
                // 重新发送验证码后重新开始倒计时
                this.fragment.new VerifyCodeTimer().start();
            }
        }
    }

    @Override
    public void onError(final HttpRequestTask request) {
        super.onError(request);
        final DataObject dataObj = (DataObject) request.data;
        final int error_code = dataObj.getStatus();
        // Any status not listed falls to default, which shows the server's own message text.
        switch (error_code) {
            case 80010:
            case 80003:
                this.fragment.showErrorDialog(R.string.verify_code_request_counts_to_many);
                break;
            case 80005:
                // 80005 shows the same dialog as the local password limit.
                this.fragment.showErrorDialog(R.string.user_account_bind_phone_times_to_many);
                break;
            // 密码错误
            case 80011:
                // 读取当日的密码错误次数，跨天则清零
                if (TimeUtils.isToday(PreferenceCache.getLong("key_phone_number_wrong_date"))) {
                    this.fragment.passwordWrongTimes = PreferenceCache.getInt("key_phone_number_password_wrong_times", 0);
                } else {
                    this.fragment.passwordWrongTimes = 0;
                    this.fragment.phoneWrongTimes = 0;
                    // New day: both counters restart at 0 and the date is reset to now before the
                    // increment below.
                    PreferenceCache.putLong("key_phone_number_wrong_date", System.currentTimeMillis());
                    PreferenceCache.putInt("key_phone_number_wrong_times", this.fragment.phoneWrongTimes);
                    PreferenceCache.putInt("key_phone_number_password_wrong_times", this.fragment.passwordWrongTimes);
                }
                // Worked example: stored count 5 today reads 5, is incremented to 6, which exceeds
                // 5 and shows the dialog; the 6 is persisted, so later bindPhone calls refuse
                // before sending.
                this.fragment.passwordWrongTimes++;
                if (this.fragment.passwordWrongTimes > 5) {
                    this.fragment.showErrorDialog(R.string.user_account_bind_phone_times_to_many);
                } else {
                    CustomToast.showResource(this.fragment.activity, R.string.password_is_error);
                }
                PreferenceCache.putInt("key_phone_number_password_wrong_times", this.fragment.passwordWrongTimes);
                break;
            // 80016 shows the number-already-bound message.
            case 80016:
                CustomToast.showResource(this.fragment.activity, R.string.this_phone_number_is_bond);
                break;
            default:
                CustomToast.showText(dataObj.getMsg());
        }
    }
}
