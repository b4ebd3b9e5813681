/*
 * Click listener on the settings screen that starts logout through the application and hands it a
 * LoginRedirectCallback, which runs once logout completes.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

final class LoginCheckClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LoginCheckClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.application.logout(activity, new LoginRedirectCallback(this));
    }
}
