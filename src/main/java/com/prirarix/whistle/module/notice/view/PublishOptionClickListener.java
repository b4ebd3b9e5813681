/*
 * On a click, opens the owning publish activity's time and location panel with an animation,
 * clears the timing tool button's selected state, then loads the activity place.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class PublishOptionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.publishActivity.animateTimePanelOpen(this.publishActivity.timeLocationPanel);
        NoticePublishActivity.setViewSelected(this.publishActivity.timeToolButton, false);
        this.publishActivity.loadActivityPlace();
    }

    PublishOptionClickListener(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
