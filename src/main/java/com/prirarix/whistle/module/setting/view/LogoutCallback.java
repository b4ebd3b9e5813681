/*
 * When the completion callback fires, deletes config.txt from the app's files directory, opens
 * WelcomeActivity with FLAG_ACTIVITY_CLEAR_TOP, and then calls resetState on the application, all
 * reached through the owning EggshellClickListener's activity.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Intent;

import com.prirarix.whistle.common.manager.BizBridgeCallback;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import java.io.File;

final class LogoutCallback implements BizBridgeCallback.CompletionCallback{
    final EggshellClickListener owner;

    LogoutCallback(EggshellClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        final File filesDir = owner.activity.application.getFilesDir();
        new File(filesDir, "config.txt").delete();
        Intent intent2 = new Intent(owner.activity.application, WelcomeActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent2);
        owner.activity.application.resetState();
    }
}
