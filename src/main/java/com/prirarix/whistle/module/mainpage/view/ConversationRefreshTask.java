/*
 * Runnable that calls loadConversations and then refreshConversations on the conversation list
 * fragment, in that order. The create-conversation broadcast triggers the same pair.
 */
package com.prirarix.whistle.module.mainpage.view;

final class ConversationRefreshTask implements Runnable {
    final ConversationListFragment fragment;

    ConversationRefreshTask(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.loadConversations();
        this.fragment.refreshConversations();
    }
}
