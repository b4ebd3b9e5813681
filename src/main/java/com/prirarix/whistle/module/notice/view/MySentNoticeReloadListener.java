/*
 * Pull-to-refresh handler that always calls refreshFromServer, with no network check, unlike
 * MySentNoticeRefreshListener.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class MySentNoticeReloadListener implements SwipeRefreshLayout.OnRefreshListener {
    final MySentNoticeFragment fragment;

    MySentNoticeReloadListener(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }


    @Override
    public final void onRefresh() {
        fragment.refreshFromServer();
    }
}
