/*
 * Handles the read-count reply for the shown notice. On success it formats the returned data into
 * the read_count string and shows it in readTimesView.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

class ReadCountCallback extends LoadingResponseCallback {
    final NoticeDetailActivity activity;

    ReadCountCallback(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleResponse(HttpRequestTask response) {
        DataObject mDataObject = (DataObject) response.data;
        // A failed reply leaves the view unchanged.
        if (mDataObject.isOk()) {
            String read_count = activity.application.getString(R.string.read_count, mDataObject.getData());
            activity.readTimesView.setText(read_count);
        }
    }
}
