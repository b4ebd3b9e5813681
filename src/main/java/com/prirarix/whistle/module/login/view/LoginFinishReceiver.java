/*
 * Closes the login activity when a broadcast with the login-finish action arrives; any other
 * action is ignored.
 */
package com.prirarix.whistle.module.login.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 接收广播，处理完成界面 */
final class LoginFinishReceiver extends BroadcastReceiver {
   
   final LoginActivity activity;

       LoginFinishReceiver(LoginActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Putting the constant first keeps a null action from throwing.
        if ("com.prirarix.whistle.action_activity_login_finish".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
