package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class ReceiptReplyRefreshListener extends FanrRefreshListView.OnLoadMoreListener {
    final NoticeReceiptReplyListActivity activity;

    ReceiptReplyRefreshListener(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadReceiptDetails();
    }

}
