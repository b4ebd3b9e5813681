/*
 * Handles the server response to the member-profile request from loadMembers. On success it stores
 * the returned users in the activity's members and binds them; otherwise it shows the server
 * message in a toast and sets loading state 2.
 */
package com.prirarix.whistle.module.chat.view;

import android.widget.Toast;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.ArrayList;

final class UserListCallback extends LoadingResponseCallback {

    UserListCallback(UserGroupMemberListActivity activity) {
        this.activity = activity;
    }

    public final void handleResponse(HttpRequestTask task) {
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk() && dataObject.getData() != null) {
            // The user list of the returned OrgTreeBean replaces the activity's members.
            activity.members = (ArrayList<OrgUserBean>) ((OrgTreeBean) dataObject.getData()).getUser();
            // The empty state is shown only when the response has no users and no rows are listed
            // yet. Otherwise the loading view is dismissed and the rows are appended.
            if (activity.members.size() == 0 && activity.memberItems.size() == 0) {
                activity.setLoadingViewState(0);
                return;
            }
            activity.dismissLoadingView();
            activity.bindMembers();
            return;
        }
        CustomToast.createWithText(dataObject.getMsg(), Toast.LENGTH_SHORT).show();
        activity.setLoadingViewState(2);
    }

    final UserGroupMemberListActivity activity;
}
