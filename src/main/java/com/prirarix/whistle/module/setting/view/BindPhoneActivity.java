/*
 * Hosts a two-step phone binding flow in one container: a password step added at start and an
 * SMS-code step prepared ahead of time. Each step is a BindPhoneFragment whose arguments set its
 * hint, button text and step flag. Both the title-bar back view and the system back key go through
 * handleBack.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;

public class BindPhoneActivity extends IphoneTitleBarActivity {
    FragmentManager fragmentManager;
    int containerId;
    private BindPhoneFragment passwordStepFragment;
    BindPhoneFragment smsStepFragment;
    /**
     * Cleared by handleBack; while true, back returns to the password step instead of closing.
     */
    boolean smsStepShown = false;
    TextView leftTextView;
    String title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_layout);
        setIphoneTitle(R.string.bind_phone);
        this.passwordStepFragment = new BindPhoneFragment();
        this.passwordStepFragment.setArguments(newArguments("登录密码", "下一步", true));
        initSmsStep();
        this.containerId = R.id.container;
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentManager.beginTransaction().add(R.id.container, this.passwordStepFragment).commit();
        setHideIMEWithoutEt(true);
    }

    @Override
    protected View createLeftView() {
        this.leftTextView = (TextView) generateDefaultLeftView();
        this.leftTextView.setOnClickListener(new BindPhoneClickListener(this));
        return this.leftTextView;
    }

    /**
     * Packs the step's field hint, button label and step flag under fixed keys. The password step
     * passes true and the SMS step passes false.
     */
    private static Bundle newArguments(String editTextHint, String ButtonText, boolean stepFlag) {
        Bundle arg = new Bundle();
        arg.putString("et1_hint", editTextHint);
        arg.putString("confirm_text", ButtonText);
        arg.putBoolean("step_flag", stepFlag);
        return arg;
    }

    private void initSmsStep() {
        this.smsStepFragment = new BindPhoneFragment();
        this.smsStepFragment.setArguments(newArguments("短信验证码", "提交", false));
    }

    /**
     * When the SMS step is showing, back pops it, removes that fragment and builds a new one with
     * the same arguments, then resets the left label and the flag. Otherwise the activity closes.
     */
    final void handleBack() {
        if (this.smsStepShown) {
            this.fragmentManager.popBackStack();
            this.fragmentManager.beginTransaction().remove(this.smsStepFragment).commit();
            initSmsStep();
            this.leftTextView.setText("返回");
            this.smsStepShown = false;
            return;
        }
        finish();
    }

    public void onBackPressed() {
        handleBack();
    }
}
