/*
 * Runs the submit button for both bind steps, after checking that the current user has a student
 * number. In step one it reloads or resets the daily failure counters, enforces the password and
 * phone-entry limits, and rejects a phone equal to the one already verified before calling
 * BindPhoneFragment.bindPhone. In step two it sends the entered code to checkVerifyCode with a
 * CheckVerifyCodeCallback. The counters are kept both on the fragment and in PreferenceCache under
 * a shared date key.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ReceiptResultType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 提交按钮的点击事件
 */
final class SubmitClickListener extends ThrottledClickListener {
    final BindPhoneFragment fragment;

    SubmitClickListener(final BindPhoneFragment frag) {
        super(500);
        this.fragment = frag;
    }

    @Override
    public void onThrottledClick(final View v) {
        // With no student number, nothing is sent and a warning is logged.
        if (!TextUtils.isEmpty(WhistleApplication.getInstance().getCurrentUser().getStudent_number())) {
            final String studentNumber = WhistleApplication.getInstance().getCurrentUser().getStudent_number();
            if (this.fragment.stepFlag) {
                // In step one codeInput holds the password.
                final String password = this.fragment.codeInput.getText().toString();
                final String phoneNumber = this.fragment.phoneInput.getText().toString();
                final String boundPhone = this.fragment.app.getCurrentUser().getVerify_phone();
                // 读取当日的错误次数，跨天则重置手机号码错误次数和密码错误次数
                this.fragment.wrongDate = PreferenceCache.getLong("key_phone_number_wrong_date");
                if (TimeUtils.isToday(this.fragment.wrongDate)) {
                    this.fragment.phoneWrongTimes = PreferenceCache.getInt("key_phone_number_wrong_times", 0);
                } else {
                    // New day: both counters and their stored copies go back to 0, and the date
                    // becomes now.
                    this.fragment.phoneWrongTimes = 0;
                    this.fragment.passwordWrongTimes = 0;
                    PreferenceCache.putLong("key_phone_number_wrong_date", System.currentTimeMillis());
                    PreferenceCache.putInt("key_phone_number_wrong_times", this.fragment.phoneWrongTimes);
                    PreferenceCache.putInt("key_phone_number_password_wrong_times", this.fragment.passwordWrongTimes);
                }
                // 第一步绑定手机号码
                // 检测密码错误次数是否超过限制
                if (TimeUtils.isToday(PreferenceCache.getLong("key_phone_number_wrong_date"))) {
                    // After a rollover the date was just set to now, so this reloads the 0 written
                    // above; otherwise it picks up today's stored count.
                    this.fragment.passwordWrongTimes =
                        PreferenceCache.getInt("key_phone_number_password_wrong_times", 0);
                }
                // The limit is reached at 6 stored password failures; bindPhone checks the same
                // rule again before sending.
                if (this.fragment.passwordWrongTimes > 5) {
                    this.fragment.showErrorDialog(R.string.user_account_bind_phone_times_to_many);
                } else {
                    // 检测手机号码是否合格，不合格则提示出错并记录错误次数
                    if (!InputChecker.isValidPhone(phoneNumber)) {
                        // 检测手机号码输入超过次数
                        if (this.fragment.phoneWrongTimes > 4) {
                            // phoneWrongTimes values 0 to 4 show a toast and increment, so the
                            // fifth invalid entry stores 5 and any later submission today shows
                            // this dialog.
                            this.fragment.showErrorDialog(R.string.user_account_bind_phone_times_to_many);
                        } else {
                            CustomToast.showResource(this.fragment.activity, R.string.mobile_phone_type_is_error);
                            this.fragment.phoneWrongTimes++;
                            PreferenceCache.putInt("key_phone_number_wrong_times", this.fragment.phoneWrongTimes);
                        }
                    } else {
                        // 检测手机号码输入次数
                        if (this.fragment.phoneWrongTimes > 4) {
                            // The same limit also blocks a valid number once five invalid ones
                            // have been entered today.
                            this.fragment.showErrorDialog(R.string.user_account_bind_phone_times_to_many);
                        } else {
                            // 手机号码已经是绑定过的不发
                            if (!TextUtils.isEmpty(boundPhone) && phoneNumber.equals(boundPhone)) {
                                // A number equal to the non-empty verified phone only shows a
                                // toast; no request is sent.
                                CustomToast.showResource(this.fragment.activity, R.string.this_phone_number_is_your_bond);
                            } else {
                                // bindStep true means a successful reply moves the activity to the
                                // SMS step.
                                this.fragment.bindPhone(studentNumber, password, phoneNumber, true);
                            }
                        }
                    }
                }
            } else {
                // /////////////////////////////验证手机号码第二步的发送过程////////////////////////////////////////
                final String verifyCode = this.fragment.codeInput.getText().toString();
                // Step two sends the code without any local counter checks; limits come back as
                // server status codes handled in CheckVerifyCodeCallback.
                this.fragment.setLoadingProgress(1);
                final WhistleApi api = WhistleApi.getInstance();
                final CheckVerifyCodeCallback callback = new CheckVerifyCodeCallback(this);
                final HashMap<String, String> params = new HashMap<>();
                params.put("student_number", studentNumber);
                params.put("code", verifyCode);
                // Request id 100076 uses GET, with the reply parsed as the type from
                // ReceiptResultType.
                final Type type = new ReceiptResultType(api).getType();
                final HttpRequestTask task = new HttpRequestTask(100076, "m=user&a=checkVerifyCode",
                    params, callback, type, HttpRequest.HttpMethod.GET);
                HttpExecutor.execute(task);
            }
        } else {
            LogUtils.w(this.fragment.activity.getClass().getName(), "myInfo is null");
        }
    }
}
