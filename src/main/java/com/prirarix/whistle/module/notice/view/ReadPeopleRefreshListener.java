package com.prirarix.whistle.module.notice.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class ReadPeopleRefreshListener extends FanrRefreshListView.OnRefreshListener {
    final NoticeReadPeopleFragment fragment;

    ReadPeopleRefreshListener(NoticeReadPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (!WhistleUtils.isNetworkConnected((Context) fragment.activity)) {
            CustomToast.createWithResource(fragment.activity, R.string.network_Unavailable, 0).show();
            fragment.refreshListView.onLoadMoreComplete();
        } else {
            fragment.loadReadList(false);
        }
    }

}
