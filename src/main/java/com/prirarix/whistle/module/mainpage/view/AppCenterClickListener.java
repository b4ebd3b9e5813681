package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AppCenterClickListener extends ThrottledClickListener {
    AppCenterClickListener(MainPageFragment host) {
        super(1000);
        this.host = host;
    }

    final MainPageFragment host;

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent().setClassName(host.activity, "com.prirarix.whistle.module.appcenter.view.AppCenterActivity");
        host.activity.startActivity(intent);
    }
}
