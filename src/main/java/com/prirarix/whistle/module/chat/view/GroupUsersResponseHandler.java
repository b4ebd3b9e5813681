/*
 * Handles the server reply for a group's member details. On success, the OrgTreeBean's users
 * become the detail activity's members list. An empty list sets loading state 0; otherwise the
 * loading view is dismissed and the grid redrawn. A failed or empty reply shows a toast and sets
 * loading state 2.
 */
package com.prirarix.whistle.module.chat.view;

import android.widget.Toast;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class GroupUsersResponseHandler extends LoadingResponseCallback {
    final UserGroupDetailActivity activity;

    GroupUsersResponseHandler(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(final HttpRequestTask response) {
        DataObject data = (DataObject) response.data;
        if (data.isOk() && data.getData() != null) {
            OrgTreeBean bean = (OrgTreeBean) data.getData();
            // members is replaced before the size check, so later readers of activity.members see
            // this reply even when it is empty.
            activity.members = bean.getUser();
            if (activity.members.size() == 0) {
                activity.setLoadingViewState(0);
            } else {
                activity.dismissLoadingView();
                activity.refreshGridData();
            }
        } else {
            CustomToast.createWithText("获取信息失败 ...", Toast.LENGTH_SHORT)
                    .show();
            activity.setLoadingViewState(2);
        }
    }
}
