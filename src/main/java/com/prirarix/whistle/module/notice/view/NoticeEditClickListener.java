/*
 * Opens the notice detail screen for the notice shown in the sent detail activity, passing that
 * notice as JSON under message and marking it as the user's own with isMine set to true.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class NoticeEditClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;

    NoticeEditClickListener(SendedNoticeDetailActivity activity) {
        // Passes 1000 to the throttling base, unlike the listeners here that use its no-argument
        // constructor.
        super(1000);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("message", WhistleUtils.gson.toJson(activity.notice));
        intent.putExtra("isMine", true);
        activity.startActivity(intent);
    }
}
