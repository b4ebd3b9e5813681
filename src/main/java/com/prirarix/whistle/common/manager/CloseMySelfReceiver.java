/*
 * Finishes the activity given at construction whenever a broadcast reaches it, skipping a null
 * activity or one already finishing so finish is not repeated.
 */
package com.prirarix.whistle.common.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 根据广播结束自身activity
 */
public class CloseMySelfReceiver extends BroadcastReceiver {
    private Activity activity;

    public CloseMySelfReceiver(Activity argActivity) {
        this.activity = argActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            this.activity.finish();
        }
    }
}
