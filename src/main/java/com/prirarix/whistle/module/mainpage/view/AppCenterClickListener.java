/*
 * Starts AppCenterActivity from the host fragment's activity when the throttled click fires. The
 * constructor hands 1000 to the ThrottledClickListener base class, and the fragment's activity
 * field must be set before a click arrives.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.appcenter.view.AppCenterActivity;

final class AppCenterClickListener extends ThrottledClickListener {
    AppCenterClickListener(MainPageFragment host) {
        super(1000);
        this.host = host;
    }

    final MainPageFragment host;

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(host.activity, AppCenterActivity.class);
        host.activity.startActivity(intent);
    }
}
