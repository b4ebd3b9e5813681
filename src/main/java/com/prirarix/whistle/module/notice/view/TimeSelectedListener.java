package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.timeselector.TimeSelector;

final class TimeSelectedListener implements TimeSelector.TimeSelectListener {
    @Override
    public final void onTimeSelected(String time) {
        this.publishActivity.activityTimeText.setText(time);
    }

    TimeSelectedListener(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
