/*
 * Success handler for deleting a custom group. It hides the loading view, shows a deletion toast,
 * returns the deleted group's id with result code 11 and closes the detail screen. Failure display
 * comes from the parent, built with the loading view and a failure text resource.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.CustomToast;

final class NoticeGroupDeleteCallback extends LoadingResponseCallback {
    final NoticeGroupDetailActivity activity;

    NoticeGroupDeleteCallback(NoticeGroupDetailActivity activity, AnanLoadingView loadingView, int ananLoadingFailText) {
        super(loadingView, ananLoadingFailText);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpRequestTask task) {
        activity.dismissLoadingView();
        CustomToast.createWithResource(activity, R.string.del_success, 0).show();
        Intent intent = new Intent();
        intent.putExtra("groupId", activity.groupInfo.getGroup_id());
        // The caller must check result code 11 and read "groupId" from the data to learn which
        // group was removed.
        activity.setResult(11, intent);
        activity.finish();
    }
}
