/*
 * Pages the conversation list: displayedConversations is kept as a prefix of conversations and
 * grows by up to 45 entries on each load-more event.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class LoadMoreHandler extends FanrRefreshListView.OnLoadMoreListener {
    final ConversationListFragment fragment;

    LoadMoreHandler(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // com.prirarix.whistle.common.widget.FanrRefreshListView.OnLoadMoreListener
    public final void onLoadMore() {
        // When every conversation is already shown, the list switches to its no-more state with
        // the footer, and nothing is added.
        if (this.fragment.conversations.size() <= this.fragment.displayedConversations.size()) {
            this.fragment.conversationList.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            return;
        }
        if (this.fragment.conversations.size() > this.fragment.displayedConversations.size()) {
            // Appends the next slice. With 100 conversations and 45 shown, it adds indices 45 to
            // 89; the next call adds 90 to 99, and after that the check above stops paging.
            this.fragment.displayedConversations.addAll(this.fragment.conversations.subList(this.fragment.displayedConversations.size(), Math.min(this.fragment.displayedConversations.size() + 45, this.fragment.conversations.size())));
            this.fragment.conversationAdapter.notifyDataSetChanged();
            this.fragment.conversationList.onLoadMoreComplete();
        } else {
            this.fragment.displayedConversations.clear();
            this.fragment.displayedConversations.addAll(this.fragment.conversations);
            this.fragment.conversationAdapter.notifyDataSetChanged();
            this.fragment.conversationList.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
    }
}
