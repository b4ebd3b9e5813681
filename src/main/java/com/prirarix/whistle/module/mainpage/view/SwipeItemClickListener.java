/*
 * Deletes a conversation from its swipe menu. It closes the menu and sends the unread-changed
 * broadcast when needed. It then removes the SDK conversation and its notification and updates the
 * fragment's lists and adapter. The empty state is shown once no conversations remain.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.controller.EaseUI;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

final class SwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final ConversationListFragment fragment;

    SwipeItemClickListener(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView.OnMenuItemClickListener
    public final boolean onMenuItemClick(int i, SwipeMenuItem menuItem) {
        this.fragment.conversationList.closeMenu(i);
        // Position i indexes displayedConversations, the list the paging code feeds to the
        // adapter, not the full conversations list.
        EMConversation conversation = this.fragment.displayedConversations.get(i);
        // The unread-changed broadcast goes out only if the conversation had unread messages and
        // is not a group listed as rejected in the IM settings.
        if (conversation.getUnreadMsgCount() > 0 && (!conversation.isGroup() || !WhistleApplication.getInstance().imSettingManager.isGroupRejected(conversation.getUserName()))) {
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.converstion_unread_changed");
        }
        EMClient.getInstance().chatManager().deleteConversation(conversation.getUserName(), false);
        EaseUI.getInstance().getNotifier().cancelNotification(conversation.getUserName());
        this.fragment.conversations.remove(conversation);
        // The entry is removed from the full list first; updateDisplayedList then runs before the
        // adapter redraws.
        this.fragment.updateDisplayedList();
        this.fragment.conversationAdapter.notifyDataSetChanged();
        if (this.fragment.conversations.isEmpty()) {
            this.fragment.showLoading(R.string.message_send_is_null, R.drawable.icon_chatlist_empty, R.string.create_new_conversation);
            return false;
        }
        return false;
    }
}
