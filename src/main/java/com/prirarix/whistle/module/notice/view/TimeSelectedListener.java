/*
 * Receives the time picked in a time selector and writes that string, unchanged, into the publish
 * activity's activity time text view.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.timeselector.TimeSelectListener;

final class TimeSelectedListener implements TimeSelectListener {
    @Override
    public final void onTimeSelect(String time) {
        this.publishActivity.activityTimeText.setText(time);
    }

    TimeSelectedListener(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
