/*
 * Routing screen with no layout. It builds one intent from the application's cloudConfig and
 * current user, forwards its own extras and finishes, so Back does not return here.
 */
package com.prirarix.whistle.module.welcome.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.login.view.LoginActivity;

/**
 * 启动页：未选学校进入选择学校，已缓存登录用户进入主界面，否则进入登录页；带上启动时的参数（如通知栏消息）
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WhistleApplication application = (WhistleApplication) getApplication();
        Intent intent = new Intent();
        if (application.cloudConfig == null) {
            // An implicit action limited to this package, so only this app can receive it.
            intent.setAction("com.fenvolix.select_school");
            intent.setPackage(getPackageName());
        } else if (application.getCurrentUser() != UserBean.getDefaultUser()) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
