/*
 * When run, shows the publish activity's tool guide anchored on its timing tool button, using the
 * timing guide text.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;

final class ShowTimingGuideRunnable implements Runnable {
    @Override
    public final void run() {
        this.publishActivity.showToolGuide(this.publishActivity.timeToolButton, R.string.notice_publish_tool_guide_timing_time_text);
    }

    ShowTimingGuideRunnable(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
