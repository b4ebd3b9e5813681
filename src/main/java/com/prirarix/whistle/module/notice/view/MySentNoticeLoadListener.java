/*
 * Receives a page of stored notices for load-more. An empty page sets the list's no-more footer;
 * otherwise the page is appended to the fragment's rows.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

/**
 * 获取数据结果监听器
 */
final class MySentNoticeLoadListener implements NoticeManager.OnNoticeListListener {
    final MySentNoticeFragment fragment;

    MySentNoticeLoadListener(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }

    @Override
    public final void onListLoaded(int total, List<NoticeBean> list) {
        // Stores the total reported by the manager, not the number of rows appended.
        fragment.loadedCount = total;
        if (CollectionUtils.isEmpty(list)) {
            // An empty page means there is nothing more to load, so the list shows its footer
            // instead.
            fragment.refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        } else {
            fragment.refreshListView.onLoadMoreComplete();
            // Only the first element of the returned list is appended, after conversion into the
            // fragment's row map.
            fragment.notices.add(fragment.toNoticeMap(list.get(0)));
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
