/*
 * Loading-view listener for the class list. Retry calls loadClasses directly, without the network
 * check that the class detail and group detail listeners run first.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class MyClassLoadingListener implements AnanLoadingView.LoadingListener {
    final MyClassListActivity activity;

    MyClassLoadingListener(MyClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmptyButtonClick(View v) {
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        activity.loadClasses();
    }
}
