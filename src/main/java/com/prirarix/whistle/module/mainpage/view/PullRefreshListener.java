/*
 * Pull-to-refresh handler that refreshes the conversations and then calls enableLoadMore. This
 * matters because the paging handler may have switched the list to its no-more state.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ConversationListFragment fragment;

    PullRefreshListener(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        this.fragment.refreshConversations();
        this.fragment.conversationList.enableLoadMore();
    }
}
