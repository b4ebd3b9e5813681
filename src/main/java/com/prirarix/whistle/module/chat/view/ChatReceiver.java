/*
 * Broadcast receiver for ChatActivity that keeps the open chat in step with app-wide events by
 * dispatching on the intent action. User updates refresh the list and possibly the title, message
 * deletions remove a row, and group info refreshes the group title. Removal from or destruction of
 * the current group closes the screen, and voice mode changes update an icon. It reads the
 * activity's fields directly and checks chatFragment for null before using it.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;

final class ChatReceiver extends BroadcastReceiver {
    ChatReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.update_user")) {
            if (activity.chatFragment != null) {
                activity.chatFragment.messageList.refresh();
            }
            // The title changes only when the updated user's id matches the part of chatId before
            // the first underscore.
            UserBean user = (UserBean) intent.getSerializableExtra("data");
            if (user != null && user.getUser_id().equals(activity.chatId.split("_")[0]))
                activity.showTitle(user.getName());
        } else if (intent.getAction().equals("com.prirarix.whistle.chat_message_delete")) {
            if (activity.chatFragment != null) {
                String msgId = intent.getStringExtra("data");
                activity.chatFragment.messageList.onMessageDelete(msgId);
            }
        } else if (intent.getAction().equals("com.prirarix.whistle.action_fetch_group_info_succeed")) {
            // Only chat type 2 looks up the group by chatId, and a group the SDK returns as null
            // is skipped.
            if (activity.chatType == 2) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(activity.chatId);
                if (group != null) {
                    activity.showGroupTitle(group);
                }
            }
        } else if (intent.getAction().equals("com.prirarix.whistle.action_emgroup_user_removed")) {
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");
            // Events for other groups are ignored. For this group, the toast shows only when this
            // activity is the current one, but the activity finishes either way.
            if (activity.chatId.equals(groupId)) {
                if (activity.application.currentActivity == activity)
                    activity.showToast(activity.getString(R.string.remove_from, groupName));
                activity.finish();
            }
        } else if (intent.getAction().equals("com.prirarix.whistle.action_emgroup_destroy")) {
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");
            if (activity.chatId.equals(groupId)) {
                if (activity.application.currentActivity == activity)
                    activity.showToast(activity.getString(R.string.group_destroy, groupName));
                activity.finish();

            }
        } else if (intent.getAction().equals("com.prirarix.whistle.action_voice_play_model_changed")) {
            activity.updateVoiceModelIcon();
        }
    }

    final ChatActivity activity;
}
