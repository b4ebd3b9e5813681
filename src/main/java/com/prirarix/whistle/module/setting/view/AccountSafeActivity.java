/*
 * Shows the account security menu, with rows for changing the password, binding a phone and, for
 * students, binding a parent. The phone row shows a masked number when one is verified, or a grey
 * hint otherwise, and onResume refreshes that text from the held user. Taps open the matching
 * activity; for parent binding they instead request the parent list by student number and hand the
 * reply to BindParentCallback.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.base.swipeback.SwipeBackFragment;
import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class AccountSafeActivity extends SwipeBackActivity<SwipeBackView, SwipeBackFragment<SwipeBackView>> implements View.OnClickListener {
    private UserBean currentUser;
    private TextView contentText;
    private View bindPhoneView;
    private View bindParentView; // 家长绑定
    private View changePasswordView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("账号安全");
        setContentView(R.layout.activity_account_safe_layout);
        contentText = (TextView) $(R.id.setting_item_content);
        changePasswordView = $(R.id.setting_change_password);
        changePasswordView.setOnClickListener(this);
        this.bindPhoneView = $(R.id.setting_bind_phone_view);
        this.bindPhoneView.setOnClickListener(this);
        this.bindParentView = $(R.id.setting_bind_parent);
        this.bindParentView.setOnClickListener(this);

        TextView parentTv = (TextView) this.bindParentView.findViewById(R.id.setting_item_tv);
        parentTv.setText(R.string.bind_parent);
        currentUser = application.getCurrentUser();
        // The parent row appears only when the service enables it, the signed-in user is not the
        // default user, and that user is a student. The default-user test runs before isStudent is
        // called.
        if (application.serviceFactory.isBindParentEnabled() && (currentUser != UserBean.getDefaultUser()) && currentUser.isStudent()) {
            this.bindParentView.setVisibility(View.VISIBLE);
        } else {
            this.bindParentView.setVisibility(View.GONE);
        }
        application.serviceFactory.isBindPhoneEnabled();
        // The phone row is shown in every case.
        this.bindPhoneView.setVisibility(View.VISIBLE);
        currentUser = application.getCurrentUser();
        TextView accountTv = (TextView) changePasswordView.findViewById(R.id.setting_item_tv);
        accountTv.setText(R.string.change_password);
        TextView phoneTv = (TextView) this.bindPhoneView.findViewById(R.id.setting_item_tv);
        phoneTv.setText(R.string.bind_phone);
        // From here, contentText refers to the content view inside the phone row, which both
        // refreshPhoneText and the hint below write to.
        contentText = (TextView) this.bindPhoneView.findViewById(R.id.setting_item_content);
        // The default user and users with a verified phone both go through refreshPhoneText, which
        // changes nothing unless a phone number is present. Everyone else sees the light grey hint
        // about using a bound phone to recover the password.
        if (currentUser == UserBean.getDefaultUser() || !TextUtils.isEmpty(currentUser.getVerify_phone())) {
            refreshPhoneText();
        } else {
            this.contentText.setText(R.string.bind_phone_can_used_to_get_back_pwd);
            this.contentText.setTextColor(Color.rgb(187, 187, 187));
        }
        this.contentText.setVisibility(View.VISIBLE);
    }

    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return;
            case R.id.setting_bind_phone_view:
                startActivity(new Intent(this, BindPhoneActivity.class));
                return;
            case R.id.setting_bind_parent:
                // Reads the current user from the application at tap time, not the copy held in
                // currentUser.
                WhistleApi.getInstance().getParentList(application.getCurrentUser().getStudent_number(), new BindParentCallback(this));
                return;
        }
    }

    /**
     * Writes the phone masked by maskSevenDigits in a darker grey. An empty phone leaves whatever
     * text is already shown.
     */
    private void refreshPhoneText() {
        if (currentUser != null) {
            String phone = currentUser.getVerify_phone();
            if (!TextUtils.isEmpty(phone)) {
                this.contentText.setText(WhistleUtils.maskSevenDigits(phone));
                this.contentText.setTextColor(Color.rgb(141, 141, 141));
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns, so the row reflects whatever phone the held user
        // object carries at that moment.
        refreshPhoneText();
    }
}
