package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class ReadPeopleLoadingListener implements AnanLoadingView.LoadingListener {
    final NoticeReadPeopleFragment fragment;

    ReadPeopleLoadingListener(NoticeReadPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {
    }

    @Override
    public final void onDataChanged() {
    }

    @Override
    public final void onRetry() {
        fragment.refreshData();
    }

}
