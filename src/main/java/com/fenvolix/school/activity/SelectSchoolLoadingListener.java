/*
 * Loading view callbacks for the school picker: both retry paths reload the school list the same
 * way, and the empty-state button does nothing.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

/** 加载失败页：重试时重新加载学校列表 */
final class SelectSchoolLoadingListener implements AnanLoadingView.LoadingListener {
    final SelectSchoolActivity activity;

    SelectSchoolLoadingListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadSchoolList();
    }

    @Override
    public final void onFailedRetry() {
        activity.loadSchoolList();
    }

    @Override
    public final void onEmptyButtonClick(View v) {
    }
}
