/*
 * Merges a loaded batch of collected notices into the fragment's list. Each bean is turned into a
 * row map, and the batch either replaces the list or is appended to it. The footer then switches
 * between load-more and no-more by comparing the row count with the reported total.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CollectedNoticeLoadCallback implements NoticeManager.OnNoticeListListener {
    final MyCollectedNoticeFragment fragment;

    CollectedNoticeLoadCallback(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public final void onListLoaded(int totalSize,List<NoticeBean> dataList) {
        List<Map<String, Object>> newData = new ArrayList<Map<String,Object>>();
        for (NoticeBean bean : dataList) {
            Map<String, Object> item = fragment.buildItem(bean);
            newData.add(item);
        }
        // When loading is set, the old rows are dropped before adding; clearing the flag makes
        // later batches append instead.
        if(fragment.loading){
            fragment.loading = false;
            fragment.noticeData.clear();
        }
        fragment.noticeData.addAll(newData);
        fragment.adapter.notifyDataSetChanged();
        // Example: 20 rows shown against a totalSize of 45 keeps load-more on; 45 of 45 shows the
        // no-more footer.
        if (fragment.noticeData.size() < totalSize) {
            fragment.refreshListView.enableLoadMore();
        } else {
            fragment.refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
        // An empty list turns load-more off entirely, so the footer cannot trigger a fetch on
        // nothing.
        fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
        fragment.refreshListView.onLoadMoreComplete();
		// The empty view is shown only when nothing is left on screen after the merge.
		if(fragment.noticeData.size() <= 0 && newData.size()<=0){
            fragment.showEmptyView(R.string.notice_collected_list_is_null, R.drawable.icon_my_collected_notice_empty);
        }
	}

}
