/*
 * Switch listener on the group detail screen that marks the group as rejected or not. It updates
 * the in-memory set, saves the set under "rejectGroup" and broadcasts the change.
 */
package com.prirarix.whistle.module.chat.view;

import android.widget.CompoundButton;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class RejectGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UserGroupDetailActivity activity;

    RejectGroupCheckListener(UserGroupDetailActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only when the switch differs from the stored state, so setting the switch to the
        // value it already has sends no broadcasts.
        if(this.activity.imSettingManager.isGroupRejected(this.activity.group.getGroupId()) != isChecked) {
            // the rejected groups are kept in memory and persisted under "rejectGroup"
            if(isChecked) {
                this.activity.imSettingManager.rejectGroups.add(this.activity.group.getGroupId());
                PreferenceCache.putStringSet("rejectGroup", this.activity.imSettingManager.rejectGroups);
            } else {
                this.activity.imSettingManager.rejectGroups.remove(this.activity.group.getGroupId());
                PreferenceCache.putStringSet("rejectGroup", this.activity.imSettingManager.rejectGroups);
            }

            EMConversation vEMConversation = EMClient.getInstance().chatManager().getConversation(this.activity.group.getGroupId());
            // The unread-changed broadcast is sent only when the conversation exists and has
            // unread messages.
            if(vEMConversation != null && vEMConversation.getUnreadMsgCount() != 0) {
                BroadcastUtils.sendBroadcast2("com.prirarix.whistle.converstion_unread_changed");
            }

            // The reject-changed broadcast is sent on every real change, in either direction.
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_group_reject_changed");
        }

    }
}
