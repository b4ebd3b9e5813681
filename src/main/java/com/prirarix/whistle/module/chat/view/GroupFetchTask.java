/*
 * Background task that reloads the current chat group from the server and announces success with a
 * broadcast.
 */
package com.prirarix.whistle.module.chat.view;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class GroupFetchTask implements Runnable {
    final ChatActivity activity;

    GroupFetchTask(ChatActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void run() {
        try {
            EMClient.getInstance().groupManager().getGroupFromServer(this.activity.chatId);
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_fetch_group_info_succeed");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }
}
