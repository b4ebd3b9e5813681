/*
 * Lets the signed-in user change their password using three fields: old, new and confirmation. The
 * submit button is enabled only while all three are non-empty, rechecked by one watcher attached
 * to every field. On submit, the new password is checked against the input rules and the
 * confirmation, then the network is checked. After that, a request carrying the user id and both
 * passwords is sent, and ChangePasswordCallback handles the reply.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ObjectResponseType6;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ChangePasswordActivity extends SwipeBackActivity implements View.OnClickListener {
    EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private View submitButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_layout);
        setIphoneTitle(R.string.change_password);
        this.oldPasswordInput = (EditText) findViewById(R.id.et_change_pwd_old);
        // Posted to run 100 ms later on the main handler rather than now.
        this.application.mainHandler.postDelayed(new ShowPasswordKeyboardTask(this), 100);
        this.newPasswordInput = (EditText) findViewById(R.id.et_change_pwd_new);
        this.confirmPasswordInput = (EditText) findViewById(R.id.et_change_pwd_verify);
        this.submitButton = findViewById(R.id.btn_change_pwd_ok);
        // Run once here so the button starts disabled while all fields are empty.
        updateSubmitState();
        PasswordTextWatcher watcher = new PasswordTextWatcher(this);
        this.oldPasswordInput.addTextChangedListener(watcher);
        this.newPasswordInput.addTextChangedListener(watcher);
        this.confirmPasswordInput.addTextChangedListener(watcher);
        this.submitButton.setOnClickListener(this);
    }

    final void updateSubmitState() {
        this.submitButton.setEnabled(!TextUtils.isEmpty(this.oldPasswordInput.getText().toString())
                && !TextUtils.isEmpty(this.newPasswordInput.getText().toString())
                && !TextUtils.isEmpty(this.confirmPasswordInput.getText().toString()));
    }

    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    public void onClick(View v) {
        String oldPwd = this.oldPasswordInput.getText().toString();
        String newPwd = this.newPasswordInput.getText().toString();
        String verifyPwd = this.confirmPasswordInput.getText().toString();

        // The checks run in order and stop at the first failure: rule check on the new password,
        // then match with the confirmation, then network. The old password is only required to be
        // non-empty, through the button state.
        if (!InputChecker.isValidPassword(newPwd)) {
            CustomToast.showResource(this, R.string.change_pwd_error_hint_rule);
        } else if (!newPwd.equals(verifyPwd)) {
            CustomToast.createWithResource(this, R.string.confirm_pwd_not_equal_new_pwd, 0).show();
        } else if (WhistleUtils.checkNetworkAndToast(this)) {
            // Shows the loading state before the request is queued.
            setLoadingViewState(1);
            String userId = application.getCurrentUser().getUser_id();
            ChangePasswordCallback callback = new ChangePasswordCallback(this);
            WhistleApi api = WhistleApi.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("aid", userId);
            params.put("oldPass", oldPwd);
            params.put("newPass", newPwd);
            Type type = new ObjectResponseType6(api).getType();
            // Sent as GET with request id 100018 and the response type taken from
            // ObjectResponseType6.
            HttpExecutor.execute(new HttpRequestTask(100018, "m=orginfo&a=setUserPassInfo", params, callback, type,
                    HttpRequest.HttpMethod.GET));
        }
    }

    public void finish() {
        // Hides the soft keyboard whenever the activity finishes.
        WhistleUtils.hideSoftInput(this);
        super.finish();
    }
}
