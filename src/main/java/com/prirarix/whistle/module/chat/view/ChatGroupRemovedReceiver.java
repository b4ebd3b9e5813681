/*
 * Broadcast receiver that closes the group name screen when the current user is removed from that
 * group or the group is destroyed. Broadcasts about other groups are ignored by comparing group
 * ids.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class ChatGroupRemovedReceiver extends BroadcastReceiver {
    final ChatGroupNameActivity activity;

    ChatGroupRemovedReceiver(ChatGroupNameActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both extras are read before the action is checked, so every broadcast delivered here
        // must carry an extras bundle.
        String groupId = intent.getExtras().getString("groupId");
        String groupName = intent.getExtras().getString("groupName");
        if(("com.prirarix.whistle.action_emgroup_user_removed".equals(action)
                || "com.prirarix.whistle.action_emgroup_destroy".equals(action))
                && this.activity.groupId.equals(groupId)) {
            this.activity.finish();
            LogUtils.log(ChatGroupNameActivity.TAG, "userGroupDetail finish");
            // The toast appears only when the group detail screen is the current activity. Its
            // text depends on which of the two actions arrived.
            if(this.activity.application.currentActivity instanceof UserGroupDetailActivity) {
                LogUtils.log(ChatGroupNameActivity.TAG, "userGroupDetail show remove from group toast");
                CustomToast.createWithText("com.prirarix.whistle.action_emgroup_user_removed".equals(action) ? this.activity.getString(R.string.remove_from, groupName) : this.activity.getString(R.string.group_destroy, groupName), 0).show();
            }
        }

    }
}
