/*
 * Requests the next page of up to 45 notices for the list's app, starting at the offset given by
 * the number of messages already held.
 */
package com.prirarix.whistle.module.appmsg.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class LoadMoreListener extends FanrRefreshListView.OnLoadMoreListener {

    final AppMessageListActivity activity;

    LoadMoreListener(AppMessageListActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.prirarix.whistle.common.widget.FanrRefreshListView.OnLoadMoreListener#onLoadMore()
     */
    @Override
    public final void onLoadMore() {
        if (activity.canLoadMore) {
            // The flag is cleared before the async request, so repeated triggers start no second
            // load until canLoadMore is set true again, as RefreshCallback does.
            activity.canLoadMore = false;
            activity.application.noticeManager.loadAppNoticesAsync(activity.appId, activity.messages.size(), 45,
                new LoadMoreCallback(this));
        }
    }

}
