/*
 * Handles the server reply to deleting group members. The loading view is dismissed first in every
 * case. Success records that membership changed, then either closes the screen in delete mode or
 * drops the selected items from the list. Failure only shows a toast.
 */
package com.prirarix.whistle.module.contact.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class DeleteGroupCallback extends LoadingResponseCallback {

    final NoticeGroupListActivity activity;
    
    DeleteGroupCallback(NoticeGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject response = (DataObject)task.data;
        activity.dismissLoadingView();
        if (response.isOk()) {
            NoticeGroupListActivity.markMemberChanged(activity);
            if (activity.isDelMode) {
                activity.finish();
            } else {
                // Removes every entry equal to one in selectedItems, then refreshes the adapter so
                // the rows match the reduced data.
                activity.items.removeAll(activity.selectedItems);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            CustomToast.createWithResource(activity, R.string.del_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
