/*
 * Click listener that opens the personal card of the notice's sender. It passes a throttle
 * interval of 500 to ThrottledClickListener.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class NoticeShareClickListener extends ThrottledClickListener {
    final NoticeDetailActivity activity;

    NoticeShareClickListener(NoticeDetailActivity noticedetailactivity) {
        super(500);
        this.activity = noticedetailactivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        WhistleUtils.showPersonalCard(activity.context, activity.senderUser);
    }
}
