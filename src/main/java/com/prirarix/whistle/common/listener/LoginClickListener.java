/*
 * Drives the login button. onClick hides the keyboard, checks the network and records
 * loginStartTime. When a school config exists but its eb address is empty, it first fetches the
 * config through SchoolConfigCallback, which then calls doLogin. doLogin reads the fields via
 * prepareLogin, sends the userLogin GET request and lets LoginResponseCallback handle the answer.
 * On success onLoginSuccess posts UserLoginRunnable to the worker handler, saves the login on the
 * UI thread and records a statistics event. The callbacks share the view, dialog, studentNumber
 * and loginStartTime fields, and onClick must run before doLogin because it sets view.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UserLoginResponseType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginClickListener implements android.view.View.OnClickListener {
    static final String TAG;
    /**
     * Set in onClick; prepareLogin disables it and LoginResponseCallback re-enables it on every
     * failure path.
     */
    View view;
    public LoginListener listener;
    private Dialog loadingDialog;
    private String password;
    private EditText usernameField;
    private EditText passwordField;
    /**
     * Holds the account exactly as typed; the eb suffix added in doLogin lives only in a local and
     * is never stored here.
     */
    String studentNumber;
    WhistleApplication application;
    long loginStartTime;
    public Activity activity;
    private LoadingResponseCallback loginCallback;

    static {
        TAG = LoginClickListener.class.getSimpleName();
    }

    /**
     * Logs into the chat server with the user's jid; the easep value from the login result is the
     * password unless it is empty.
     */
    static void loginEaseServer(LoginClickListener listener, UserLoginResult result, UserBean user) {
        String easep = result.getEasep();
        // fallback chat password when the server sends none
        String chatPassword = TextUtils.isEmpty(easep) ? "123456" : easep;
        EMClient.getInstance().login(user.getJid(), chatPassword, new EaseLoginCallback(listener, result));
    }

    /** 本次登录的账号是否与上次相同 */
    static boolean isSameLogin() {
        String last = GlobalPrefs.getString2("last_login_user", null);
        String current = WhistleApplication.getInstance().getCurrentUserId();
        GlobalPrefs.putString("last_login_user", current);
        return current != null && current.equals(last);
    }

    static boolean isEaseUsed() {
        return PreferenceCache.getBoolean("is_ease_used", false);
    }

    public LoginClickListener(Activity activity, EditText usernameField, EditText passwordField) {
        super();
        this.loginCallback = new LoginResponseCallback(this);
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.application = WhistleApplication.getInstance();
        return;
    }

    @Override
    public void onClick(android.view.View view) {
        this.view = view;
        WhistleUtils.hideSoftInput(this.activity);
        // When the network check fails nothing else happens, and loginStartTime is not updated.
        if (WhistleUtils.checkNetworkAndToast(this.activity)) {
            this.loginStartTime = System.currentTimeMillis();
            // With no cloud config this goes straight to doLogin, where prepareLogin shows the
            // select-school toast and stops.
            if (this.application.cloudConfig != null && TextUtils.isEmpty(this.application
                    .getEbAddress())) {
                WhistleApi.getInstance()
                        .sendInitMessage(this.application.getServerDomain(),
                                this.application.getServerDomain(), new SchoolConfigCallback(this));
            } else {
                this.doLogin();
            }
        }
        return;
    }

    final void doLogin() {
        if (this.prepareLogin()) {
            String client_id = PushManager.getInstance().getClientid(this.activity);
            LogUtils.d(TAG, "client id : " + client_id);
            String studentNumber = this.studentNumber;
            // Example: account 2020001 with eb address eb1 is sent as 2020001_eb1 when the service
            // factory asks for the suffix.
            if (this.application.serviceFactory.appendEbToAccount()) {
                studentNumber =
                        this.studentNumber + "_" + this.application.getEbAddress();
            }
            WhistleApi api = WhistleApi.getInstance(this.application);
            HashMap<String, String> params = new HashMap<>();
            params.put("student_number", studentNumber);
            params.put("password", this.password);
            params.put("client_id", client_id);
            params.put("device_type", "android");
            Type type = new UserLoginResponseType(api).getType();
            // The answer is parsed into the type built by UserLoginResponseType and delivered to
            // loginCallback.
            HttpExecutor.execute(new HttpRequestTask(100000, "m=user&a=userLogin", params,
                    this.loginCallback, type, HttpRequest.HttpMethod.GET));
        }
        return;
    }

    final void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing() && !this.activity
                .isFinishing()) {
            this.loadingDialog.dismiss();
        }
        return;
    }

    /**
     * Runs the save on the UI thread whatever thread calls it; both onLoginSuccess and
     * EaseLoginCallback.onError use this path.
     */
    final void handleLoginResult(String userNumber, UserLoginResult userLoginResult) {
        this.activity.runOnUiThread(new SaveLoginInfoRunnable(this, userLoginResult, userNumber));
        return;
    }

    public void onLoginSuccess(UserLoginResult loginResult) {
        // Copies the top-level verify value into my_info before the bean is handed to the worker
        // runnable.
        loginResult.getMy_info().setVerify(loginResult.getVerify());
        UserBean myInfo = loginResult.getMy_info();
        this.application.workerHandler
                .post(new UserLoginRunnable(this, loginResult, myInfo));
        // Passes the account as typed, not the eb-suffixed value sent to the server.
        this.handleLoginResult(this.studentNumber, loginResult);
        Map<String, String> info = new HashMap();
        info.put("domain", this.application.getServerDomain());
        info.put("eb", this.application.getEbAddress());
        info.put("type", loginResult.getMy_info().getIdentity());
        StatisticsUtils.onCountEventWithMap(this.activity, "001", info);
        return;
    }

    public boolean prepareLogin() {
        boolean result = false;
        this.studentNumber = this.usernameField.getText().toString();
        this.password = this.passwordField.getText().toString();
        // The dialog is shown before the config check, so the failure branch has to dismiss it
        // again.
        this.loadingDialog = WhistleUtils.showLoadingDialog(this.activity, "正在登录...", false);
        if (this.application.cloudConfig == null) {
            CustomToast.createWithResource(this.activity, R.string.select_school_before_login, 0)
                    .show();
            this.dismissLoading();
        } else {
            // Disabling the button blocks repeat submissions until a failure path re-enables it.
            this.view.setEnabled(false);
            result = true;
        }
        return result;
    }

    public interface LoginListener {
        void onLoginFinished();

        void onLoginFailure();
    }
}
