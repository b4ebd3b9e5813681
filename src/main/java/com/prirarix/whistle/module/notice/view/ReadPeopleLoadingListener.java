package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class ReadPeopleLoadingListener implements AnanLoadingView.LoadingListener {
    final NoticeReadPeopleFragment fragment;

    ReadPeopleLoadingListener(NoticeReadPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEmptyButtonClick(View view) {
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        fragment.refreshData();
    }

}
