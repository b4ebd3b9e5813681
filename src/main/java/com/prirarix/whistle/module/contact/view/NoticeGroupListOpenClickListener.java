/*
 * Opens NoticeGroupListActivity for the current group in mode 3001 and waits for the result under
 * request code 1. NoticeGroupDetailClickListener opens the same screen with 3002.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

final class NoticeGroupListOpenClickListener implements View.OnClickListener {
    final NoticeGroupDetailActivity activity;

    NoticeGroupListOpenClickListener(NoticeGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NoticeGroupListActivity.class);
        intent.putExtra("notice_group_id", activity.groupInfo.getGroup_id());
        intent.putExtra("notice_group_is_del_mode", 3001);
        activity.startActivityForResult(intent, 1);
    }
}
