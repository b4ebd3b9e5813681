/*
 * Receives a notice list loaded on behalf of the list receiver and appends it to the list
 * activity. It stores the total count, sets the load-more footer state, adds the batch and
 * refreshes the adapter.
 */
package com.prirarix.whistle.module.appmsg.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

final class DeleteReloadCallback implements NoticeManager.OnNoticeListListener {

    final AppMessageListReceiver parent;

    DeleteReloadCallback(AppMessageListReceiver parent) {
        this.parent = parent;
    }

    /* (non-Javadoc)
     * @see com.prirarix.whistle.common.manager.NoticeManager.OnNoticeListListener#onListLoaded(int, java.util.List)
     */
    @Override
    public final void onListLoaded(int totalCount, List<NoticeBean> messages) {
        parent.activity.totalCount = totalCount;
        // The size of this batch, not of the whole list, is compared with the total. For example,
        // a total of 50 and a batch of 45 calls onLoadMoreComplete, while a batch of 50 shows the
        // no-more footer.
        if (messages.size() >= totalCount) {
            parent.activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        } else {
            parent.activity.listView.onLoadMoreComplete();
        }
        parent.activity.messages.addAll(messages);
        parent.activity.adapter.notifyDataSetChanged();
    }

}
