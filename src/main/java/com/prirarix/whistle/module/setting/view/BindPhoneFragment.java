/*
 * Shows one of two bind steps, chosen by the step_flag argument. The first step takes a phone
 * number and the account password; the second takes an SMS verification code under a countdown.
 * Inputs and buttons are wired to SubmitClickListener, FragmentClickListener and text watchers
 * that enable the submit button, while bindPhone sends the bind request and BindPhoneCallback
 * reacts to it. Daily failure counters live both in these package-visible fields and in
 * PreferenceCache under a shared date key, so SubmitClickListener, BindPhoneCallback and bindPhone
 * each reload or reset them before deciding. The host must be a BindPhoneActivity, which supplies
 * the title, fragment manager, container and the SMS step fragment.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.GenericObjectDataType;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.XEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class BindPhoneFragment extends BaseFragment {
    /**
     * Handles the retry button, the no-code text and clicks on the root view; a root click matches
     * no case in its switch and does nothing.
     */
    private ThrottledClickListener clickListener = new FragmentClickListener(this);
    /**
     * 绑定按钮的点击事件
     */
    private ThrottledClickListener submitListener = new SubmitClickListener(this);
    /**
     * 标记是第一步（绑定手机号码）还是第二步（输入验证码）
     */
    boolean stepFlag = true;
    /**
     * 密码错误次数 利用sp保存此次数，当日有效，跨天则清除
     */
    int passwordWrongTimes = 0;
    /**
     * 手机号码错误次数 利用sp保存此次数，当日有效，跨天则清除
     */
    int phoneWrongTimes = 0;
    /**
     * 上次请求的学号
     */
    String lastStudentNumber = "";
    /**
     * Host activity, set in onAttach; the cast there throws ClassCastException if the fragment is
     * attached to any other activity.
     */
    BindPhoneActivity activity;
    private XEditText phoneField;
    private XEditText codeField;
    /**
     * Inner edit texts of the two XEditText fields: in step one codeInput holds the password, in
     * step two the verification code.
     */
    EditText phoneInput;
    EditText codeInput;
    TextView submitButton;
    /**
     * 绑定手机号成功后的倒计时显示数字
     */
    private TextView countDownText;
    /**
     * 重新获取验证码
     */
    private TextView retryButton;
    /**
     * 收不到验证码
     */
    private TextView noReceiveCodeText;
    /**
     * Application singleton, used here for the current user, the main handler, the feedback
     * service and the code-request handler.
     */
    WhistleApplication app;
    /**
     * 记录错误次数的日期
     */
    long wrongDate;

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Assigned before createContentView runs, which dereferences it in both steps.
        this.activity = (BindPhoneActivity) activity;
    }

    @Override
    public final View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.fragment_bind_phone, null);
        root.setOnClickListener(clickListener);
        this.phoneField = ((XEditText) root.findViewById(R.id.et1));
        this.codeField = ((XEditText) root.findViewById(R.id.et2));
        this.phoneInput = this.phoneField.editText;
        this.codeInput = this.codeField.editText;
        this.submitButton = ((TextView) root.findViewById(R.id.tv_commit_btn));
        // The arguments must contain et1_hint, confirm_text and step_flag; a missing step_flag
        // reads as false and selects the verification-code step.
        final Bundle bundle = this.getArguments();
        this.codeInput.setHint(bundle.getString("et1_hint"));
        this.submitButton.setText(bundle.getString("confirm_text"));
        this.stepFlag = bundle.getBoolean("step_flag");
        this.app = WhistleApplication.getInstance();
        if (this.stepFlag) {
            // ///////////////////////////////绑定手机号码////////////////////////////////////
            this.activity.smsStepShown = false;
            this.phoneInput.setHint(R.string.bind_phone_mobile_phone_hint);
            // Limits the phone field to eleven characters; the password field below allows up to
            // 16.
            this.phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
            this.phoneInput.setEnabled(true);
            this.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            final UserBean user = this.app.getCurrentUser();
            // Reference comparison against the default user instance, so pre-filling only happens
            // for a real logged-in user.
            if (user != UserBean.getDefaultUser()) {
                final String phone = user.getCelphone();
                // 当前用户有还未绑定到学生账号上的手机号码时就回显
                if (TextUtils.isEmpty(user.getVerify_phone()) && !TextUtils.isEmpty(phone)) {
                    this.phoneInput.setText(phone);
                }
            }
            this.codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
            this.phoneInput.requestFocus();
            // The initial enabled state mirrors BindPhoneTextWatcher, except that both fields are
            // trimmed here.
            this.submitButton.setEnabled(!TextUtils.isEmpty(this.phoneInput.getText().toString().trim())
                && !TextUtils.isEmpty(this.codeInput.getText().toString().trim()));
            final TextWatcher watcher = new BindPhoneTextWatcher(this);
            this.phoneInput.addTextChangedListener(watcher);
            this.codeInput.addTextChangedListener(watcher);
            // The keyboard is shown 100 ms later through the application's main handler rather
            // than immediately.
            this.app.mainHandler.postDelayed(new ShowPhoneKeyboardTask(this), 100L);
        } else {
            // ////////////////////////////////显示验证码与倒计时////////////////////////////////
            this.countDownText = ((TextView) root.findViewById(R.id.tv_time_count_down));
            this.retryButton = (TextView) root.findViewById(R.id.tv_retry_btn);
            this.noReceiveCodeText = (TextView) root.findViewById(R.id.tv_no_receive_verify_code);
            this.noReceiveCodeText.setVisibility(View.VISIBLE);
            this.noReceiveCodeText.setOnClickListener(this.clickListener);

            this.phoneInput.setHint(PreferenceCache.getString("key_bind_phone", ""));// 之前在"key_bind_phone"写入绑定的手机号码
            this.phoneInput.setEnabled(false);
            // The phone is display-only in this step, so its clear button is hidden.
            this.phoneField.clearButton.setVisibility(View.INVISIBLE);
            this.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Verification codes are numeric and at most 4 characters long.
            this.codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
            // Relabels the activity's left text for this step.
            this.activity.leftTextView.setText("上一步");
            this.activity.smsStepShown = true;
            this.codeInput.requestFocus();
            this.submitButton.setEnabled(!TextUtils.isEmpty(this.codeInput.getText().toString().trim()));
            final TextWatcher watcher = new VerifyCodeTextWatcher(this);
            this.codeInput.addTextChangedListener(watcher);
            this.app.mainHandler.postDelayed(new ShowVerifyCodeKeyboardTask(this), 100L);
            // Starts the 120 s countdown as soon as the step is shown; its constructor needs
            // countDownText and retryButton, which are assigned above.
            new VerifyCodeTimer().start();
            this.retryButton.setOnClickListener(this.clickListener);
        }
        this.submitButton.setOnClickListener(this.submitListener);
        // If no failure date has been stored yet (0), now is written as the start date; stored
        // counts are left as they are.
        this.wrongDate = PreferenceCache.getLong("key_phone_number_wrong_date");
        if (this.wrongDate == 0) {
            PreferenceCache.putLong("key_phone_number_wrong_date", System.currentTimeMillis());
            this.phoneWrongTimes = 0;
            this.passwordWrongTimes = 0;
        }
        return root;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 222 with RESULT_OK closes the host activity; any other result is ignored.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            this.activity.finish();
        }
    }

    /**
     * 验证码倒计时器
     *
     * LEFT_TIME多加了100ms，这样第一个数字会慢一点显示
     */
    final class VerifyCodeTimer extends CountDownTimer {
        /**
         * Countdown length in ms; the constructor adds 100, so the first tick computes 120100 /
         * 1000 = 120 and shows "120s".
         */
        private static final int LEFT_TIME = 120000;

        /**
         * Set once a tick arrives with under 100 ms left; later ticks then leave the text
         * unchanged.
         */
        private boolean tickDone = false;

        /**
         * 构造方法，显示倒计时信息
         */
        public VerifyCodeTimer() {
            // Ticks every 1000 ms. Construction itself swaps the retry button for the countdown
            // text and anchors the code field left of the countdown, 48 dp high with a 10 dp right
            // margin.
            super(BindPhoneFragment.VerifyCodeTimer.LEFT_TIME + 100, 1000);
            BindPhoneFragment.this.countDownText.setVisibility(View.VISIBLE);
            BindPhoneFragment.this.retryButton.setVisibility(View.GONE);
            final RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(BindPhoneFragment.this.activity, 48.0F));
            editLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_time_count_down);
            editLayoutParams.rightMargin = DensityUtils.dip2px(BindPhoneFragment.this.activity, 10.0F);
            BindPhoneFragment.this.codeField.setLayoutParams(editLayoutParams);
        }

        @Override
        public final void onTick(final long millisUntilFinished) {
            if (!this.tickDone) {
                // Integer division truncates, so 45999 ms remaining shows "45s".
                BindPhoneFragment.this.countDownText.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                if (millisUntilFinished < 100) {
                    this.tickDone = true;
                }
            }
        }

        @Override
        public final void onFinish() {
            // Reverses the constructor's layout: the retry button reappears and the code field is
            // re-anchored to its left.
            BindPhoneFragment.this.countDownText.setVisibility(View.GONE);
            BindPhoneFragment.this.retryButton.setVisibility(View.VISIBLE);
            final RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(BindPhoneFragment.this.activity, 48.0F));
            editLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_retry_btn);
            editLayoutParams.rightMargin = DensityUtils.dip2px(BindPhoneFragment.this.activity, 10.0F);
            BindPhoneFragment.this.codeField.setLayoutParams(editLayoutParams);
        }
    }

    /**
     * 显示手机号码错误次数已达上限的提示错误消息的Dialog
     *
     * @param messageResId
     *            提示错误消息的内容的资源id
     */
    final void showErrorDialog(final int messageResId) {
        // The dialog's two buttons pair with ExitClickListener, which finishes the host activity,
        // and FeedbackClickListener, which opens feedback; the texts are the hint title, a
        // try-another-day label and a feedback label.
        WhistleUtils.showCenterDialogRes(this.activity, R.string.hint, messageResId, R.string.try_again_another_day,
            R.string.question_feedback, false, new ExitClickListener(this),
            new FeedbackClickListener(this));
    }

    /**
     * 数据请求
     *
     * @param studentNumber
     *            用户输入的学号
     * @param password
     *            用户的密码
     * @param phoneNumber
     *            用户输入的手机号码
     */
    final void bindPhone(final String studentNumber, final String password, final String phoneNumber, final boolean bindStep) {
        // Reloads today's stored password-failure count; if the stored date is not today, the
        // in-memory value is used as is.
        if (TimeUtils.isToday(PreferenceCache.getLong("key_phone_number_wrong_date"))) {
            this.passwordWrongTimes = PreferenceCache.getInt("key_phone_number_password_wrong_times", 0);
        }
        // A count of 6 or more shows the limit dialog and sends nothing.
        if (this.passwordWrongTimes > 5) {
            this.showErrorDialog(R.string.user_account_bind_phone_times_to_many);
        } else {
            this.setLoadingProgress(1);
            final WhistleApi api = WhistleApi.getInstance();
            // The callback's studentNumber slot receives password, not studentNumber.
            final BindPhoneCallback callback = new BindPhoneCallback(this, bindStep, password, phoneNumber);
            final HashMap<String, String> params = new HashMap<>();
            params.put("student_number", studentNumber);
            params.put("password", password);
            params.put("verify_phone", phoneNumber);
            final Type type = new GenericObjectDataType(api).getType();
            // Request id 100077 calls the bindPhoneNumber action with GET; the reply is parsed as
            // the type from GenericObjectDataType.
            final HttpRequestTask task = new HttpRequestTask(100077, "m=user&a=bindPhoneNumber",
                params, callback, type, HttpRequest.HttpMethod.GET);
            HttpExecutor.execute(task);
        }
    }
}
