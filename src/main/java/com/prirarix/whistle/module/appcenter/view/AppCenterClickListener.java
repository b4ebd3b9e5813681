/*
 * Turns a throttled tap in the app center into search mode: when the network check passes, the
 * activity's content fragment is switched to search, and otherwise nothing happens here.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class AppCenterClickListener extends ThrottledClickListener {

    final AppCenterActivity activity;

    AppCenterClickListener(AppCenterActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            activity.contentFragment.setSearchMode(true);
        }
    }
}
