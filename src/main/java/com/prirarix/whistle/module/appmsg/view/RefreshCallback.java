/*
 * Replaces the message list with the first page of notices. It records the total, decides whether
 * more pages can be loaded, swaps the list contents, and shows an empty-state view when nothing
 * came back.
 */
package com.prirarix.whistle.module.appmsg.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

final class RefreshCallback implements NoticeManager.OnNoticeListListener {

    final AppMessageListActivity activity;

    RefreshCallback(AppMessageListActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.prirarix.whistle.common.manager.NoticeManager.OnNoticeListListener#onListLoaded(int, java.util.List)
     */
    @Override
    public final void onListLoaded(int totalCount, List<NoticeBean> messages) {
        activity.totalCount = totalCount;
        // A page shorter than the 45 requested is treated as the end. For example, 30 results show
        // the no-more footer and disable loading, while exactly 45 allow another page.
        if (messages.size() < 45) {
            activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            activity.canLoadMore = false;
        } else {
            activity.listView.onLoadMoreComplete();
            activity.canLoadMore = true;
        }
        // Clearing before adding makes this a replacement, unlike DeleteReloadCallback, which
        // appends.
        activity.messages.clear();
        activity.messages.addAll(messages);
        activity.adapter.notifyDataSetChanged();
        // An empty result switches the loading view to the empty-subscription text and icon.
        if (activity.messages.isEmpty()) {
            activity.setLoadingViewState(0, true, R.string.message_subscription_send_is_null,
                R.drawable.icon_my_received_notice_empty);
        }
    }

}
