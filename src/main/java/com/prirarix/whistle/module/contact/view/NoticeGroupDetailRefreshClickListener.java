/*
 * Click handler that asks NoticeGroupDetailActivity to show its more popup and does nothing else.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class NoticeGroupDetailRefreshClickListener implements View.OnClickListener {
    final NoticeGroupDetailActivity activity;

    NoticeGroupDetailRefreshClickListener(NoticeGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NoticeGroupDetailActivity.showMorePopup(activity);
    }
}
