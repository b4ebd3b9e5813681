/*
 * Receives the result of the automatic login after a password reset: success sends the
 * login-finish broadcast action, and failure finishes the activity hosting the recovery page.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.listener.LoginClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class VerifyDialogCallback implements LoginClickListener.LoginListener {

    final VerifyCodeCallback parent;

    VerifyDialogCallback(VerifyCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onLoginFinished() {
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_activity_login_finish");
    }

    @Override
    public final void onLoginFailure() {
        parent.owner.activity.finish();
    }
}
