package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class MyClassLoadingListener implements AnanLoadingView.LoadingListener {
    final MyClassListActivity activity;

    MyClassLoadingListener(MyClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionClick(View v) {
    }

    @Override
    public final void onLoadingStart() {
    }

    @Override
    public final void onRetry() {
        activity.loadClasses();
    }
}
