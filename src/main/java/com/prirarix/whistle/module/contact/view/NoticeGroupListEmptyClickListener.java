/*
 * Click listener holding a NoticeGroupListActivity, whose onClick takes no action.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class NoticeGroupListEmptyClickListener implements View.OnClickListener {
    final NoticeGroupListActivity activity;

    NoticeGroupListEmptyClickListener(NoticeGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

    }
}
