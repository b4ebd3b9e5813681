/*
 * Form for binding a parent account. The user enters an account, password and phone, and the click
 * handler checks them, copies them into the host activity and sends the bind request. The fragment
 * must be attached to BindParentActivity, whose fields the result page reads later. The response
 * goes to BindParentResultCallback together with this fragment and the click listener.
 */
package com.fenvolix.school.bindParent;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvolix.school.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ObjectResponseType4;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.HashMap;

/**
 * 绑定家长第二步：为家长设置账号、密码，填写家长手机
 */
public final class BindParentStep2Fragment extends BaseFragment {
    BindParentActivity activity;
    EditText accountEdit;
    EditText passwordEdit;
    EditText phoneEdit;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is any other activity.
        this.activity = (BindParentActivity) activity;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_bind_parent_step2, null);
        accountEdit = (EditText) view.findViewById(R.id.et_parent_account);
        passwordEdit = (EditText) view.findViewById(R.id.et_parent_pwd);
        // Masks what is typed into the password field.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        phoneEdit = (EditText) view.findViewById(R.id.et_parent_phone);
        view.findViewById(R.id.btn_bind_parent).setOnClickListener(new BindClickListener());
        return view;
    }

    private final class BindClickListener extends ThrottledClickListener {
        @Override
        public void onThrottledClick(View view) {
            // The account and phone are trimmed; the password is taken exactly as typed, spaces
            // included.
            String account = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            String phone = phoneEdit.getText().toString().trim();
            // An empty account or a password that InputChecker rejects shows the password rule
            // hint, and an invalid phone shows the phone error. In both cases lastClickTime, the
            // throttle's timestamp, is zeroed so a corrected retry is not held back.
            if (account.isEmpty() || !InputChecker.isValidPassword(password)) {
                CustomToast.showResource(activity, R.string.change_pwd_error_hint_rule);
                lastClickTime = 0;
                return;
            }
            if (!InputChecker.isMobilePhone(phone)) {
                CustomToast.showResource(activity, R.string.mobile_phone_type_is_error);
                lastClickTime = 0;
                return;
            }
            // Copied before the request goes out, whatever its outcome, so the activity holds the
            // values the result page shows.
            activity.parentAccount = account;
            activity.parentPassword = password;
            activity.parentPhone = phone;
            HashMap<String, String> params = new HashMap<>();
            params.put("student_number", app.getCurrentUser().getStudent_number());
            // The server gets the account after formatStudentNumber, while the activity keeps the
            // account as typed.
            params.put("parent_number", InputChecker.formatStudentNumber(account));
            params.put("password", password);
            params.put("phone", phone);
            // Sent as GET, and the response is parsed with ObjectResponseType4's type.
            HttpExecutor.execute(new HttpRequestTask(400040, "m=kids&a=bindParent", params,
                    new BindParentResultCallback(BindParentStep2Fragment.this, this),
                    new ObjectResponseType4(WhistleApi.getInstance()).getType(), HttpRequest.HttpMethod.GET));
        }
    }
}
