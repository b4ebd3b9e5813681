/*
 * Click listener for EggshellActivity that logs out through the application with a LogoutCallback;
 * it passes 500 to ThrottledClickListener, like the other listeners here.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class EggshellClickListener extends ThrottledClickListener {
    final EggshellActivity activity;

    EggshellClickListener(final EggshellActivity act) {
        super(500);
        this.activity = act;
    }

    @Override
    public void onThrottledClick(final View v) {
        this.activity.application.logout(this.activity, new LogoutCallback(this));
    }
}
