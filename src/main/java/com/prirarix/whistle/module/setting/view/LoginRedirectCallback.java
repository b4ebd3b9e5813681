/*
 * Runs after logout completes: it starts LoginActivity and then calls finishLogout on the
 * application.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Intent;

import com.prirarix.whistle.common.manager.BizBridgeCallback;
import com.prirarix.whistle.module.login.view.LoginActivity;

/**
 * --------setting 跳转到登录页
 */
final class LoginRedirectCallback implements BizBridgeCallback.CompletionCallback {
    final LoginCheckClickListener parent;

    LoginRedirectCallback(LoginCheckClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete() {
        Intent intent = new Intent(parent.activity.application, LoginActivity.class);
        // The intent is built on the application context. With NEW_TASK plus CLEAR_TOP, an
        // existing LoginActivity in the task has the activities above it closed instead of a new
        // copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.activity.startActivity(intent);
        parent.activity.application.finishLogout();
    }
}
