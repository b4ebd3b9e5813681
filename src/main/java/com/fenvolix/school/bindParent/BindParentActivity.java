/*
 * Hosts the parent-binding fragments in R.id.container and holds the parent account, password and
 * phone that they share. onPostCreate picks the page: an existing parent goes straight to the
 * login-info page, otherwise the form is shown. The form fragment writes these fields before it
 * sends the bind request.
 */
package com.fenvolix.school.bindParent;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.fenvolix.school.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;

import java.util.List;

/**
 * 绑定家长：填写家长账号（第二步），绑定后显示家长的登录信息（第三步）；已绑定时直接显示。
 * 从账号安全进入时（from_setting_activity）完成后回到设置，登录后进入时可直接登录或换家长登录。
 */
public class BindParentActivity extends IphoneTitleBarActivity {
    /**
     * False when the extra is absent.
     */
    boolean fromSettings;
    String parentAccount;
    String parentPassword;
    String parentPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_parent);
        setIphoneTitle(R.string.bind_parent_title);
        fromSettings = getIntent().getBooleanExtra("from_setting_activity", false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        List<UserBean> parents = (List<UserBean>) getIntent().getSerializableExtra("parent_list");
        if (parents != null && !parents.isEmpty()) {
            UserBean parent = parents.get(0);
            parentAccount = parent.getStudentNumWithoutEb();
            // Prefers the verified phone and falls back to the cell phone when that is empty.
            // parentPassword is not set on this path.
            parentPhone = TextUtils.isEmpty(parent.getVerify_phone()) ? parent.getCelphone() : parent.getVerify_phone();
            goToStep(2);
        } else {
            goToStep(1);
        }
    }

    /** 1: 填写家长信息，2: 家长的登录信息 */
    final void goToStep(int step) {
        FragmentManager manager = getSupportFragmentManager();
        // Step 1 shows the form fragment; any other value shows the result fragment.
        if (step == 1) {
            manager.beginTransaction().replace(R.id.container, new BindParentStep2Fragment()).commit();
            return;
        }
        BindParentStep3Fragment result = new BindParentStep3Fragment();
        manager.beginTransaction().replace(R.id.container, result).commit();
        // Runs the commit at once so the result fragment's views exist before their text is set
        // below.
        manager.executePendingTransactions();
        result.accountView.setText(getString(R.string.bind_parent_account, parentAccount));
        // A null password, as for an already bound parent, is shown as six asterisks.
        result.passwordView.setText(getString(R.string.bind_parent_pwd,
                parentPassword == null ? "******" : parentPassword));
        result.phoneView.setText(getString(R.string.bind_parent_phone, parentPhone));
    }
}
