/*
 * Runnable that hides the select-school activity's loading view when run, for code that schedules
 * work.
 */
package com.fenvolix.school.activity;

/** 无网络时收起加载页 */
final class DismissLoadingTask implements Runnable {
    final SelectSchoolActivity activity;

    DismissLoadingTask(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissLoadingView();
    }
}
