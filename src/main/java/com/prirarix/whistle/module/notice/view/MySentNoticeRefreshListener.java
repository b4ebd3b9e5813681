/*
 * Pull-to-refresh handler that checks connectivity first. With no network it shows a toast and
 * stops the spinner at once; otherwise it asks the fragment to refresh from the server.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 下拉刷新数据监听器
 */
final class MySentNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MySentNoticeFragment fragment;

    MySentNoticeRefreshListener(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }

    @Override
    public final void onRefresh() {
        if (!WhistleUtils.isNetworkConnected(fragment.app)) {
            CustomToast.showNetworkUnavailable(fragment.app);
            // No request runs on this path, so the spinner has to be stopped here or it would keep
            // turning.
            fragment.refreshLayout.setRefreshing(false);
        } else
            fragment.refreshFromServer();
    }
}
