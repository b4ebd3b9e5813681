/*
 * Opens SelectUserActivity with source mode 3 and the current group id, and waits for the result
 * under request code 1. CustomOrgSelectUserClickListener uses mode 2 with a default group name
 * instead.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

final class NoticeGroupSelectMemberClickListener implements View.OnClickListener {
    final NoticeGroupDetailActivity activity;

    NoticeGroupSelectMemberClickListener(NoticeGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent data = new Intent(activity, SelectUserActivity.class);
        // 传递分组ID
        data.putExtra("groupId", activity.groupInfo.getGroup_id());
        // 标记来源类型
        data.putExtra("JUMP_TO_SELECT_USER", 3);
        activity.startActivityForResult(data, 1);
    }
}
