/*
 * Closes the receipt guide screen: it hides the pager, finishes the activity and passes 0, 0 to
 * overridePendingTransition so no exit animation plays.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

class GuideCloseClickListener implements View.OnClickListener {
    final NoticeMarkReceiptGuideActivity activity;

    GuideCloseClickListener(NoticeMarkReceiptGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setVisibility(View.GONE);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
