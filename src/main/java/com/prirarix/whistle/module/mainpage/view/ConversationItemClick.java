/*
 * Handles a tap on a conversation row: it opens the chat, marks all of the conversation's messages
 * read and redraws the adapter so the row shows the new state.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.chat.EMConversation;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ConversationItemClick implements AdapterView.OnItemClickListener {
    final ConversationListFragment fragment;

    ConversationItemClick(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The adapter item at the tapped position must be an EMConversation, or the cast throws.
        EMConversation conversation = (EMConversation) adapterView.getItemAtPosition(i);
        // Groups open through openChat with the id alone. One-to-one chats go through
        // openChatWithName with an empty name argument.
        if (conversation.isGroup()) {
            WhistleUtils.openChat(this.fragment.getActivity(), conversation.getUserName());
        } else {
            WhistleUtils.openChatWithName(this.fragment.getActivity(), conversation.getUserName(), "");
        }
        conversation.markAllMessagesAsRead();
        this.fragment.conversationAdapter.notifyDataSetChanged();
    }
}
