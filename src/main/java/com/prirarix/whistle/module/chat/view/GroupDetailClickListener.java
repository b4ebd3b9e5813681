/*
 * Opens the group detail screen for the owning ChatActivity's chat when a throttled click fires,
 * passing that activity's chatId as the "groupId" extra.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class GroupDetailClickListener extends ThrottledClickListener {
    final ChatActivity activity;

    GroupDetailClickListener(ChatActivity pOwner) {
        super(1000);
        this.activity = pOwner;
    }

    @Override
    public final void onThrottledClick(View view) {
        Intent intent = new Intent(this.activity, UserGroupDetailActivity.class);
        // chatId is read when the click fires, not when the listener is built, so the activity's
        // current value is the one sent.
        intent.putExtra("groupId", this.activity.chatId);
        this.activity.startActivity(intent);
    }

}
