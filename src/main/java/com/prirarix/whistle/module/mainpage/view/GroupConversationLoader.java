/*
 * Fetches one group from the Hyphenate server on the thread that runs it, then posts to the
 * application's main handler to fill a conversation row's name text and head view. The row is
 * written only while its name view is still tagged with the conversation given here. If the fetch
 * throws, the stack trace is printed and nothing is posted.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.widget.BaseListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

/**
 * 本地群信息不全时（在工作线程）向服务取群，取到后在主线程填入会话行的群名和群头像
 */
final class GroupConversationLoader implements Runnable {
    final ConversationListFragment.ConversationAdapter adapter;
    final String groupId;
    final BaseListAdapter.ViewHolder holder;
    final EMConversation conversation;

    GroupConversationLoader(ConversationListFragment.ConversationAdapter adapter, String groupId,
            BaseListAdapter.ViewHolder holder, EMConversation conversation) {
        this.adapter = adapter;
        this.groupId = groupId;
        this.holder = holder;
        this.conversation = conversation;
    }

    @Override
    public final void run() {
        final EMGroup group;
        try {
            group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            return;
        }
        WhistleApplication.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A different tag means the row now shows another conversation, so writing this
                // group would put the wrong name on it.
                if (holder.getView(R.id.name).getTag() != conversation) {
                    return;
                }
                // A null group sets the name to empty text and is still passed to setGroup.
                holder.getTextView(R.id.name).setText(group == null ? "" : group.getGroupName());
                ((CustomHeadView) holder.getView(R.id.chv_head)).setGroup(group);
            }
        });
    }
}
