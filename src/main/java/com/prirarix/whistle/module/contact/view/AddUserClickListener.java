/*
 * Handles the add/remove button of the notice group list. In delete mode it deletes the members
 * already selected. Otherwise it opens the user picker for this group and waits for a result with
 * request code 1.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

final class AddUserClickListener implements View.OnClickListener {

    final NoticeGroupListActivity activity;

    AddUserClickListener(NoticeGroupListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        if (activity.isDelMode) {
        	NoticeGroupListActivity.deleteSelectedMembers(activity);
        } else {
        	Intent intent = new Intent(activity, SelectUserActivity.class);
    		intent.putExtra("groupId", activity.groupId);
    		intent.putExtra("JUMP_TO_SELECT_USER", 3); // 区分 发起群 加减人进入选人页面
    		activity.startActivityForResult(intent, 1);
        }
    }
	
}
