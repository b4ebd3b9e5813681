/*
 * Runs on the given looper and reloads the my-apps list when a message with what 1000 arrives;
 * other messages are ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RefreshHandler extends Handler {
    final MyAppActivity activity;

    RefreshHandler(MyAppActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            this.activity.refreshApps();
        }
    }
}
