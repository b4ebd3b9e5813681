/*
 * Starts the full member list screen for the detail activity's group, and the group id is always
 * put in the intent. The members list already loaded is attached only when the group has at most
 * 15 members. For example, 15 members attach it and 16 do not.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Member overflow "all members" button click listener
 */
final class OpenMemberListClickListener implements View.OnClickListener {
    final UserGroupDetailActivity activity;

    OpenMemberListClickListener(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity,
                UserGroupMemberListActivity.class);
        intent.putExtra("groupId", activity.group.getGroupId());
        if (activity.group.getMembers().size() <= 15) {
            // The raw ArrayList cast needs activity.members to be an ArrayList at runtime for this
            // extra to be put.
            intent.putExtra("USER_GROUP_MEMBERS",
                    (ArrayList) activity.members);
        }
        activity.startActivity(intent);
    }
}
