/*
 * Opens the notice publishing screen from the More popup, then closes the popup and counts
 * statistics event 021 with the common parameters.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

final class PublishNoticeClickListener implements View.OnClickListener{

    final MainPageFragment host;

    PublishNoticeClickListener(MainPageFragment activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, NoticePublishActivity.class);
        host.startActivity(intent);
        // morePopup is dismissed without a check, so this listener relies on the popup having
        // already been created.
        host.morePopup.dismiss();
        StatisticsUtils.onCountEventWithMap(host.activity, "021", StatisticsUtils.buildCommonParams());
    }
}
