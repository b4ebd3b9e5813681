/*
 * Shows a details page with the app version, user id, student number, device token, package name
 * and server domain. It also has a change-school button handled by EggshellClickListener.
 * AboutActivity opens it through showLoading once the icon tap counter reaches 9.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class EggshellActivity extends IphoneTitleBarActivity {

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eggshell_layout);
        setIphoneTitle("切换学校");
        findViewById(R.id.btn_change_school).setOnClickListener(new EggshellClickListener(this));
        TextView schoolInfo = (TextView) findViewById(R.id.setting_info);
        // Each value goes on its own labelled line, with a blank line between values, in one text
        // view.
        schoolInfo.setText("version_code:  " + WhistleUtils.getAppVersionName(this) + "\n\n"
                + "user_id:  " + this.application.getCurrentUserId() + "\n\n"
                + "student_number:  " + this.application.getCurrentUser().getStudent_number() + "\n\n"
                + "client_id:  " + this.application.getDeviceToken() + "\n\n"
                + "package_name: " + this.application.getPackageName() + "\n\n"
                + "domain:  " + this.application.getServerDomain());
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
