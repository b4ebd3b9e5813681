package com.prirarix.whistle.module.chat.view;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class GroupDetailClickListener extends ThrottledClickListener {
    final ChatActivity activity;

    GroupDetailClickListener(ChatActivity pOwner) {
        super(1000);
        this.activity = pOwner;
    }

    @Override
    public final void onThrottledClick(View view) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(this.activity.chatId);
        Intent intent = new Intent(this.activity, UserGroupDetailActivity.class);
        intent.putExtra("groupId", group.getGroupId());
        this.activity.startActivity(intent);
    }

}
