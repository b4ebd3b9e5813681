/*
 * Reacts to Hyphenate group events for the local user: only removal from a group and group
 * destruction do anything, and the other callbacks are empty. Both active callbacks first clear
 * the group's conversation state through clearConversation. They then announce the event with an
 * app broadcast carrying groupId and groupName as extras.
 */
package com.prirarix.whistle.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 对群组变化的处理
 */
public final class GroupChangeListener implements EMGroupChangeListener {
    final ChatUserManager controller;

    public GroupChangeListener(ChatUserManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onInvitationReceived(String groupId, String groupName, String inviter,
                                           String reason) {
    }

    @Override
    public final void onApplicationReceived(String groupId, String groupName,
                                            String applyer, String reason) {
    }

    @Override
    public final void onApplicationAccept(String groupId, String groupName, String accepter) {
    }

    @Override
    public final void onApplicationDeclined(String groupId, String groupName,
                                            String decliner, String reason) {
    }

    @Override
    public final void onInvitationAccepted(String groupId, String invitee, String reason) {
    }

    @Override
    public final void onInvitationDeclined(String groupId, String invitee, String reason) {
    }

    @Override
    public final void onUserRemoved(String groupId, String groupName) {
        LogUtils.log("zzzz", "EMGroup changed ---> user is kicked off");
        // Broadcasts even when groupId or groupName is empty.
        clearConversation(groupId);
        Bundle extras = new Bundle();
        extras.putString("groupId", groupId);
        extras.putString("groupName", groupName);
        BroadcastUtils.sendBroadcastWithExtras("com.prirarix.whistle.action_emgroup_user_removed", extras);
    }

    @Override
    public final void onGroupDestroyed(String groupId, String groupName) {
        LogUtils.log("zzzz", "EMGroup changed ---> user-group is destroyed");
        clearConversation(groupId);
        Bundle extras = new Bundle();
        extras.putString("groupId", groupId);
        extras.putString("groupName", groupName);
        // The destroy broadcast and its log are sent only when both groupId and groupName are
        // non-empty, while the conversation is cleared either way.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            BroadcastUtils.sendBroadcastWithExtras("com.prirarix.whistle.action_emgroup_destroy", extras);
            LogUtils.log("ContactsActivity", "ease group destroy call back  .......");
        }
    }

    @Override
    public final void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
    }

    /**
     * Cancels the group's notification and marks all its messages read if the SDK holds a
     * conversation for it. It then broadcasts the unread-changed action in every case.
     */
    private static void clearConversation(String groupId) {
        EaseUI.getInstance().getNotifier().cancelNotification(groupId);
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (emConversation != null) {
            emConversation.markAllMessagesAsRead();
        }
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.converstion_unread_changed");
    }
}
