/*
 * Builds one page of the password recovery flow, chosen by the step number given to the
 * constructor, and holds the requests each step sends. Step 1 takes an account and checks the
 * student number on the server. Step 2 compares name, ID card and phone with the host activity's
 * currentUser and either asks the server to check card and phone or, if a code went to the same
 * phone recently, moves on to step 3 with no request. Step 3 takes the code and a new password,
 * runs a 120-second resend countdown and submits through resetPassword. Listeners and callbacks
 * reach back through the package-private fields and static helpers, and every step shares the host
 * activity's stuNum, currentUser and pendingPhone.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.http.ClientIdResultType;
import com.prirarix.whistle.common.http.CheckStudentNumberResponseType;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ObjectResponseType4;
import com.prirarix.whistle.common.http.ObjectResponseType5;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.XEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 找回密码各步骤页面
 */
public final class GetBackPasswordFragment extends BaseFragment {
    /**
     * Set in onAttach; the static helpers and callbacks use it for dialogs, toasts and fragment
     * transactions.
     */
    GetBackPasswordActivity activity;
    WhistleApplication application;
    /**
     * The same four inputs mean different things per step: the first is the account (step 1) or
     * name (step 2); the second is the ID card (2) or verify code (3); the third is the phone (2)
     * or new password (3); the fourth is the password confirmation (3).
     */
    EditText accountEdit;
    EditText secondEdit;
    EditText thirdEdit;
    EditText fourthEdit;
    TextView commitButton;
    private TextView timeDownText;

    private TextView phoneConfirmHintText;
    private TextView phoneConfirmText;
    /**
     * A single instance serves the content root, the "no code received" text and the retry button.
     */
    private ThrottledClickListener resendCodeListener = new VerifyCodeClickListener(this);
    private ThrottledClickListener commitListener = new StepClickListener(this);

    //流程步骤
    int step = 1;
    private XEditText accountInputView;
    private XEditText secondInputView;
    private XEditText thirdInputView;
    private XEditText fourthInputView;
    private View pwdRuleView;
    private View noReceiveCodeView;
    private View retryButton;
    private View secondInputPanel;
    private View accountTipView;
    private View dividerView2;
    private View dividerView3;
    private View dividerView4;

    /**
     * Shows the same finish/feedback dialog that SendPhoneVerifyCodeCallback shows for status
     * 80003, but the caller picks the message.
     */
    static void showRequestLimitDialog(GetBackPasswordFragment fragment, int messageRes) {
        WhistleUtils.showCenterDialogRes(fragment.activity, R.string.hint, messageRes, R.string.try_again_another_day,
                R.string.question_feedback, false, new FinishClickListener(fragment), new ServiceClickListener(fragment));
    }

    /**
     * Passes sendCode=false, so on success the callback restarts the countdown on the current page
     * instead of pushing a new step 3; userNoRegistered becomes the callback's clearSession flag.
     */
    static void resendVerifyCode(GetBackPasswordFragment fragment, String accountStr, String phoneStr, boolean userNoRegistered) {
        fragment.sendPhoneVerifyCode(accountStr, phoneStr, false, userNoRegistered);
    }

    /**
     * 输入框右侧对齐重发按钮或倒计时
     */
    static void updateSecondInputLayout(GetBackPasswordFragment fragment, boolean retryVisible) {
        // New params replace the existing ones on each call, so the 48dp height and 10dp right
        // margin set here override what the layout gave. The countdown constructor calls this with
        // false and onFinish calls it with true.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(fragment.activity, 48.0F));
        params.addRule(RelativeLayout.LEFT_OF, retryVisible ? R.id.tv_retry_btn : R.id.tv_time_down);
        params.rightMargin = DensityUtils.dip2px(fragment.activity, 10.0F);
        fragment.secondInputView.setLayoutParams(params);
    }

    /**
     * Sends the formatted account but hands the raw text to StudentNumberCallback, which handles
     * the response.
     */
    static void checkStudentNumber(GetBackPasswordFragment fragment) {
        String accountStr = fragment.accountEdit.getText().toString();
        fragment.showLoading();
        WhistleApi whistleApi = WhistleApi.getInstance();
        StudentNumberCallback checkStudentNumberCallback = new StudentNumberCallback(fragment, accountStr);
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", InputChecker.formatStudentNumber(accountStr));
        Type type = new CheckStudentNumberResponseType(whistleApi).getType();
        HttpExecutor.execute(new HttpRequestTask(100075, "m=user&a=checkStudentNumber", params, checkStudentNumberCallback, type, HttpRequest.HttpMethod.GET));
    }

    /**
     * Checks run in a fixed order and the first match wins. A bad phone format or a name that
     * differs from currentUser only shows a toast. A phone other than pendingPhone, or
     * codeLimitPassed, sends the server check. Otherwise a code already went to this phone, so the
     * ID card is compared locally: a mismatch shows a toast, a match opens step 3 with no request.
     * currentUser must be non-null here.
     */
    static void checkUserInfo(GetBackPasswordFragment fragment) {
        String accountStr = fragment.activity.stuNum;
        String idCardStr = fragment.secondEdit.getText().toString();
        String phoneStr = fragment.thirdEdit.getText().toString();
        String nameStr = fragment.accountEdit.getText().toString();
        if (!InputChecker.isMobilePhone(phoneStr)) {
            CustomToast.showResource(fragment.activity, R.string.mobile_phone_type_is_error);
        } else if (!nameStr.equals(fragment.activity.currentUser.getName())) {
            CustomToast.showResource(fragment.activity, R.string.user_info_is_error);
        } else if (!phoneStr.equals(fragment.activity.pendingPhone)) {
            // A new phone number always needs the server to check card and phone before a code can
            // be sent.
            fragment.checkCardAndPhone(accountStr, idCardStr, phoneStr);
        } else if (fragment.application.codeLimitPassed) {
            fragment.checkCardAndPhone(accountStr, idCardStr, phoneStr);
        } else if (!idCardStr.equals(fragment.activity.currentUser.getCard_number())) {
            CustomToast.showResource(fragment.activity, R.string.user_info_is_error);
        } else {
            // 120秒内已发送过验证码，直接进入下一步
            fragment.showPasswordStep();
            WhistleUtils.showSingleBtnDialogRes(fragment.activity, R.string.hint, R.string.verify_code_120s_limit_content,
                    R.string.know, false, null);
        }
    }

    /**
     * The account comes from activity.stuNum, not from an input, because step 3 hides the account
     * row. Both password checks run before the loading state starts, so a failed check sends
     * nothing.
     */
    static void resetPassword(GetBackPasswordFragment fragment) {
        String accountStr = fragment.activity.stuNum;
        String codeStr = fragment.secondEdit.getText().toString();
        String pwdStr = fragment.thirdEdit.getText().toString();
        String confirmPwdStr = fragment.fourthEdit.getText().toString();
        if (!InputChecker.isValidPassword(pwdStr)) {
            CustomToast.showResource(fragment.activity, R.string.change_pwd_error_hint_rule);
        } else if (!pwdStr.equals(confirmPwdStr)) {
            CustomToast.showResource(fragment.activity, R.string.confirm_pwd_not_same);
        } else {
            fragment.showLoading();
            WhistleApi whistleApi = WhistleApi.getInstance();
            VerifyCodeCallback resetPasswordCallback = new VerifyCodeCallback(fragment);
            HashMap<String, String> params = new HashMap<>();
            params.put("student_number", InputChecker.formatStudentNumber(accountStr));
            params.put("code", codeStr);
            params.put("password", pwdStr);
            Type type = new ClientIdResultType(whistleApi).getType();
            // The code and the new password go out together in one request; VerifyCodeCallback
            // handles the result.
            HttpExecutor.execute(new HttpRequestTask(100072, "m=user&a=checkPhoneVerifyCode", params, resetPasswordCallback, type, HttpRequest.HttpMethod.GET));
        }
    }

    /**
     * Only 1, 2 and 3 configure the page; any other value leaves the inflated layout unchanged.
     */
    public GetBackPasswordFragment(int step) {
        super();
        this.step = step;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a GetBackPasswordActivity, otherwise this cast throws
        // ClassCastException.
        this.activity = (GetBackPasswordActivity) activity;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_get_back_pwd_step_layout, null);
        contentView.setOnClickListener(resendCodeListener);

        accountInputView = (XEditText) contentView.findViewById(R.id.et1);
        secondInputView = (XEditText) contentView.findViewById(R.id.et2);
        thirdInputView = (XEditText) contentView.findViewById(R.id.et3);
        fourthInputView = (XEditText) contentView.findViewById(R.id.et4);
        // XEditText wraps its EditText; the static helpers read text through these inner fields.
        accountEdit = accountInputView.editText;
        secondEdit = secondInputView.editText;
        thirdEdit = thirdInputView.editText;
        fourthEdit = fourthInputView.editText;
        dividerView2 = contentView.findViewById(R.id.divider2);
        dividerView3 = contentView.findViewById(R.id.divider3);
        dividerView4 = contentView.findViewById(R.id.divider4);
        pwdRuleView = contentView.findViewById(R.id.tv_pwd_rule);
        noReceiveCodeView = contentView.findViewById(R.id.tv_no_receive_verify_code);
        noReceiveCodeView.setOnClickListener(resendCodeListener);

        phoneConfirmHintText = (TextView) contentView.findViewById(R.id.tv_phone_confirm_hint);
        phoneConfirmText = (TextView) contentView.findViewById(R.id.tv_phone_confirm);

        commitButton = (TextView) contentView.findViewById(R.id.tv_commit_btn);
        commitButton.setOnClickListener(commitListener);
        timeDownText = (TextView) contentView.findViewById(R.id.tv_time_down);
        retryButton = contentView.findViewById(R.id.tv_retry_btn);
        retryButton.setOnClickListener(resendCodeListener);

        secondInputPanel = contentView.findViewById(R.id.et2_panel);
        accountTipView = contentView.findViewById(R.id.account_tip_text);

        // Fetched before the switch because every step posts a delayed keyboard runnable on
        // mainHandler.
        application = WhistleApplication.getInstance();
        switch (step) {
            case 1:
                accountEdit.setHint(R.string.login_account_hint);
                accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
                // Prefills the account kept on the activity, so coming back to step 1 keeps the
                // last account.
                if(!TextUtils.isEmpty(activity.stuNum)) {
                    accountEdit.setText(activity.stuNum);
                }
                accountEdit.requestFocus();
                // The 100 ms delay lets the keyboard request run after this method has returned
                // the view.
                application.mainHandler.postDelayed(new ShowKeyboardRunnable(this), 100);
                commitButton.setText(R.string.next_step);
                // Sets the starting enabled state from any prefilled text before the watcher is
                // attached.
                commitButton.setEnabled(!TextUtils.isEmpty(accountEdit.getText().toString()));
                activity.setLeftText(R.string.back_to);
                fourthInputView.setVisibility(View.GONE);
                dividerView4.setVisibility(View.GONE);
                accountTipView.setVisibility(View.VISIBLE);

                SingleFieldWatcher singleFieldWatcher = new SingleFieldWatcher(this);
                accountEdit.addTextChangedListener(singleFieldWatcher);
                break;
            case 2:
                // The first input is reused here as the name field.
                accountEdit.setHint(R.string.friend_info_name);
                accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
                accountEdit.requestFocus();
                application.mainHandler.postDelayed(new ShowFieldKeyboardRunnable(this), 100);
                secondEdit.setHint(R.string.user_id_card_number);
                secondEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
                thirdEdit.setHint(R.string.mobile_phone_and_hint);
                // currentUser can be null at this step, so the phone is prefilled only when a user
                // with a phone number is present.
                if(activity.currentUser != null && !TextUtils.isEmpty(activity.currentUser.getCelphone())) {
                    String phoneStr = activity.currentUser.getCelphone();
                    thirdEdit.setText(phoneStr);
                }
                thirdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                thirdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The clear button is hidden on the phone field.
                thirdInputView.clearButton.setVisibility(View.INVISIBLE);
                activity.setLeftText(R.string.pre_step);
                secondInputPanel.setVisibility(View.VISIBLE);
                thirdInputView.setVisibility(View.VISIBLE);
                dividerView2.setVisibility(View.VISIBLE);
                dividerView3.setVisibility(View.VISIBLE);
                fourthInputView.setVisibility(View.GONE);
                dividerView4.setVisibility(View.GONE);
                accountTipView.setVisibility(View.GONE);
                commitButton.setText(R.string.next_step);
                // The button starts enabled only when name, ID card and phone are all non-empty.
                commitButton.setEnabled(!(TextUtils.isEmpty(accountEdit.getText().toString())
                        || TextUtils.isEmpty(secondEdit.getText().toString())
                        || TextUtils.isEmpty(thirdEdit.getText().toString())));

                ThreeFieldWatcher threeFieldWatcher = new ThreeFieldWatcher(this);
                accountEdit.addTextChangedListener(threeFieldWatcher);
                secondEdit.addTextChangedListener(threeFieldWatcher);
                thirdEdit.addTextChangedListener(threeFieldWatcher);
                break;

            case 3:
                // The account row is hidden, and the second input becomes a numeric code field of
                // at most 4 digits.
                accountInputView.setVisibility(View.GONE);
                secondEdit.setHint(R.string.verify_code);
                secondEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                secondEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
                secondEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                secondInputPanel.setVisibility(View.VISIBLE);
                secondEdit.requestFocus();
                application.mainHandler.postDelayed(new ShowSecondFieldKeyboardRunnable(this), 100);
                thirdEdit.setHint(R.string.pwd_count_limit);
                thirdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
                fourthEdit.setHint(R.string.pwd_commit_new);
                fourthEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
                thirdEdit.setInputType(InputType.TYPE_CLASS_TEXT  | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                fourthEdit.setInputType(InputType.TYPE_CLASS_TEXT  | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                activity.setLeftText(R.string.pre_step);
                thirdInputView.setVisibility(View.VISIBLE);
                fourthInputView.setVisibility(View.VISIBLE);
                pwdRuleView.setVisibility(View.VISIBLE);
                phoneConfirmHintText.setVisibility(View.VISIBLE);
                accountTipView.setVisibility(View.GONE);

                // Unlike step 2, this reads currentUser without a null check, so step 3 needs a
                // loaded user.
                String verifyPhone = activity.currentUser.getVerify_phone();
                phoneConfirmText.setText(WhistleUtils.maskSevenDigits(verifyPhone));
                phoneConfirmText.setVisibility(View.VISIBLE);

                dividerView2.setVisibility(View.VISIBLE);
                dividerView3.setVisibility(View.VISIBLE);
                dividerView4.setVisibility(View.VISIBLE);
                commitButton.setText(R.string.commit);

                noReceiveCodeView.setVisibility(View.VISIBLE);
                accountInputView.clearButton.setVisibility(View.INVISIBLE);
                // The countdown starts as soon as the page is built, because this page opens after
                // a code is sent.
                new CodeCountDownTimer().start(); // 开始计时

                commitButton.setEnabled(!(TextUtils.isEmpty(secondEdit.getText().toString())
                        || TextUtils.isEmpty(thirdEdit.getText().toString())));

                LastThreeFieldWatcher lastThreeFieldWatcher = new LastThreeFieldWatcher(this);
                secondEdit.addTextChangedListener(lastThreeFieldWatcher);
                thirdEdit.addTextChangedListener(lastThreeFieldWatcher);
                fourthEdit.addTextChangedListener(lastThreeFieldWatcher);
                break;
            default:
                break;
                
        }
        return contentView;
    }

    /**
     * Counts down the resend wait in 1-second ticks. Its constructor shows the countdown text,
     * hides the retry button and places the second input left of the countdown, so each new
     * instance resets the row before start.
     */
    final class CodeCountDownTimer extends CountDownTimer {
        private boolean finished = false;

        public CodeCountDownTimer() {
            // The extra 100 ms makes the first tick read 120s: 120100 / 1000 = 120, while a bare
            // 120000 minus a few elapsed ms would show 119.
            super(120 * 1000 + 100, 1000);
            timeDownText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            updateSecondInputLayout(GetBackPasswordFragment.this, false);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            if(!finished) {
                timeDownText.setText(millisUntilFinished / 1000 + "s");
                // Once a tick sees under 100 ms left, later ticks stop changing the text.
                if(millisUntilFinished < 100) {
                    finished = true;
                }
            }
        }

        @Override
        public final void onFinish() {
            // Swaps the countdown for the retry button and moves the input to sit left of retry.
            timeDownText.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            updateSecondInputLayout(GetBackPasswordFragment.this, true);
        }
    }

    /**
     * 发送验证码
     */
    final void sendPhoneVerifyCode(final String accountStr, String phoneStr, boolean sendCode, boolean userNoRegistered) {
        // Note the argument order in the callback: userNoRegistered becomes clearSession and
        // sendCode becomes goToNextStep. For example, handleVerifyPhone passes true, true: the
        // session timer is replaced and step 3 is pushed.
        showLoading();
        WhistleApi whistleApi = WhistleApi.getInstance();
        SendPhoneVerifyCodeCallback sendPhoneVerifyCodeCallback = new SendPhoneVerifyCodeCallback(this, userNoRegistered, sendCode);
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", InputChecker.formatStudentNumber(accountStr));
        params.put("verify_phone", phoneStr);
        Type type = new ObjectResponseType4(whistleApi).getType();
        HttpExecutor.execute(new HttpRequestTask(100074, "m=user&a=sendPhoneVerifyCode", params, sendPhoneVerifyCodeCallback, type, HttpRequest.HttpMethod.GET));
    }

    final void checkCardAndPhone(final String accountStr, final String idCardStr, final String phoneStr) {
        // The server checks the formatted account, phone and ID card together; PhoneCheckCallback
        // handles the result.
        showLoading();
        WhistleApi whistleApi = WhistleApi.getInstance();
        PhoneCheckCallback candPhoneCheckCallback = new PhoneCheckCallback(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", InputChecker.formatStudentNumber(accountStr));
        params.put("verify_phone", phoneStr);
        params.put("card_number", idCardStr);
        Type type = new ObjectResponseType5(whistleApi).getType();
        HttpExecutor.execute(new HttpRequestTask(100073, "m=user&a=checkCardStudentNumber", params, candPhoneCheckCallback, type, HttpRequest.HttpMethod.GET));
    }

    final void showPasswordStep() {
        // Adds step 3 on top of the current page rather than replacing it, and puts the change on
        // the back stack as "step3", so Back pops back to the earlier page.
        FragmentTransaction beginTransaction = activity.fragmentManager.beginTransaction();
        beginTransaction.add(activity.containerId, new GetBackPasswordFragment(3));
        beginTransaction.addToBackStack("step3");
        beginTransaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 221 with RESULT_OK closes the activity; other results are ignored.
        if(requestCode == 221 && resultCode == Activity.RESULT_OK) {
            activity.finish();
        }
    }

    static void handleVerifyPhone(GetBackPasswordFragment fragment, String accountStr, String phoneStr) {
        // With no bound phone, stepShown is cleared and a dialog offers only close or feedback;
        // nothing is sent.
        if (TextUtils.isEmpty(phoneStr)) {
            fragment.activity.stepShown = false;
            WhistleUtils.showCenterDialog(fragment.activity, fragment.activity.getString(R.string.hint),
                    fragment.activity.getString(R.string.user_account_number_without_bind_phone), "",
                    fragment.activity.getString(R.string.close), fragment.activity.getString(R.string.question_feedback),
                    false, new CloseClickListener(fragment), new FeedbackClickListener2(fragment));
        } else {
            fragment.activity.stepShown = true;
            fragment.sendPhoneVerifyCode(accountStr, phoneStr, true, true);
        }
    }
}
