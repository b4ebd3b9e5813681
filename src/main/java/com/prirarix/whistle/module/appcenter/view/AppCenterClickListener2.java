/*
 * Opens the app center screen from the my-apps activity when a throttled click arrives, with 500
 * handed to the throttling base class.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AppCenterClickListener2 extends ThrottledClickListener {
    final MyAppActivity activity;

    AppCenterClickListener2(MyAppActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        this.activity.startActivity(new Intent(this.activity, AppCenterActivity.class));
    }
}
