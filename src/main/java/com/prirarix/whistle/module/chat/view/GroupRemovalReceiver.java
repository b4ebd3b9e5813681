/*
 * Closes the group member list screen when a broadcast says the user was removed from the group it
 * shows, or that the group was destroyed. It then shows a short toast naming the group, with a
 * message chosen by the action.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * group(batch) member removal/destroying event receiver
 */
final class GroupRemovalReceiver extends BroadcastReceiver {
    final UserGroupMemberListActivity activity;

    GroupRemovalReceiver(UserGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // getExtras is read with no null check, so broadcasts delivered here are expected to carry
        // extras.
        String groupId = intent.getExtras().getString("groupId");
        String groupName = intent.getExtras().getString("groupName");

        // Three things must all hold: one of the two actions, the same group id as activity.group,
        // and a member list screen as the app's current activity. A broadcast about another group
        // is ignored. A null groupId extra fails equals.
        if (("com.prirarix.whistle.action_emgroup_user_removed".equals(action)
                || "com.prirarix.whistle.action_emgroup_destroy".equals(action))
                && activity.group.getGroupId().equals(groupId)
                && activity.application.currentActivity instanceof UserGroupMemberListActivity) {
            // finish is called before the toast is built. getString still works on a finishing
            // activity, so the message is unaffected.
            activity.finish();

            String content = null;
            if ("com.prirarix.whistle.action_emgroup_user_removed".equals(action)) {
                content = activity.getString(R.string.remove_from, groupName);
            } else {
                content = activity.getString(R.string.group_destroy, groupName);
            }
            CustomToast.createWithText(content, Toast.LENGTH_SHORT).show();
        }
    }
}
