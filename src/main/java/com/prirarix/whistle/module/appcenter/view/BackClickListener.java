/*
 * Closes the app center activity on a click, with repeat clicks throttled by the base class using
 * 500.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class BackClickListener extends ThrottledClickListener {
    final AppCenterActivity activity;

    BackClickListener(AppCenterActivity appCenterActivity) {
        super(500);
        this.activity = appCenterActivity;
    }

    @Override
    public final void onThrottledClick(View v) {
        this.activity.finish();
    }
}
