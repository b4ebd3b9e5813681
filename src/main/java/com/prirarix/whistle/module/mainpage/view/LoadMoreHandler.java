package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class LoadMoreHandler extends FanrRefreshListView.LoadMoreListener {
    final ConversationListFragment fragment;

    LoadMoreHandler(ConversationListFragment conversationListFragment) {
        super((byte) 0);
        this.fragment = conversationListFragment;
    }

    @Override // com.prirarix.whistle.common.widget.FanrRefreshListView.LoadMoreListener
    public final void onLoadMore() {
        if (this.fragment.conversations.size() <= this.fragment.displayedConversations.size()) {
            this.fragment.conversationList.showNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            return;
        }
        if (this.fragment.conversations.size() > this.fragment.displayedConversations.size()) {
            this.fragment.displayedConversations.addAll(this.fragment.conversations.subList(this.fragment.displayedConversations.size(), 45));
            this.fragment.conversationAdapter.notifyDataSetChanged();
            this.fragment.conversationList.loadMoreComplete();
        } else {
            this.fragment.displayedConversations.clear();
            this.fragment.displayedConversations.addAll(this.fragment.conversations);
            this.fragment.conversationAdapter.notifyDataSetChanged();
            this.fragment.conversationList.showNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
    }
}
