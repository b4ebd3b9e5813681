/*
 * Callback for the group lookup in the mention picker. On success it passes the group's member ids
 * on so their user details can be fetched.
 */
package com.prirarix.whistle.module.chat.view;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;

final class GroupMembersCallback implements EMValueCallBack {
    final PickAtUserActivity activity;

    GroupMembersCallback(PickAtUserActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onSuccess(Object value) {
        EMGroup group = (EMGroup) value;
        this.activity.fetchUserInfo(group.getMembers());
    }

    @Override
    public final void onError(int error, String errorMsg) {
        // The failure UI is posted to the main handler so the views are updated on the main
        // thread.
        this.activity.application.mainHandler.post(new MembersLoadFailTask(this));
    }

}
