/*
 * Click listener holding a NoticeGroupDetailActivity, whose onClick takes no action.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class NoticeGroupDetailEmptyClickListener implements View.OnClickListener {
    final NoticeGroupDetailActivity activity;

    NoticeGroupDetailEmptyClickListener(NoticeGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

    }
}
