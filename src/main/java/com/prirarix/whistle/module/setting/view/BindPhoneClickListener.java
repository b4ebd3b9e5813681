/*
 * Click listener for the bind-phone back control; every click goes straight to
 * BindPhoneActivity.handleBack, which decides what going back means.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

/**
 * ----绑定手机号返回
 */
final class BindPhoneClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.handleBack();
    }
}
