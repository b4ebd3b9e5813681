/*
 * Clears the whole selection in doInBackground and returns no result.
 */
package com.prirarix.whistle.module.contact.view;

import android.os.AsyncTask;

/** 退出选择时在后台清空选择缓存 */
final class ExitTask extends AsyncTask<Void, Void, Void> {
    final SelectUserActivity activity;

    ExitTask(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        activity.manager.clearAll();
        return null;
    }
}
