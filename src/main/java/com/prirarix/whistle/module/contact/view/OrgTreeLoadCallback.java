/*
 * Handles the reply to an org tree request for NoticeGroupListActivity: on success it shows the
 * returned members and, outside delete mode, adds the member count to the title; on failure it
 * updates the loading view and shows a toast.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class OrgTreeLoadCallback extends LoadingResponseCallback {

    final NoticeGroupListActivity activity;
    
    OrgTreeLoadCallback(NoticeGroupListActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject response = (DataObject)task.data;
        if (response.isOk()) {
            OrgTreeBean groupInfo = (OrgTreeBean) response.getData();
            // Called before the null check below, so groupInfo may be null here.
            NoticeGroupListActivity.showMembers(activity, groupInfo);
            if (!activity.isDelMode && groupInfo != null) {
                // For example, 3 orgs and 12 users give a title suffix of （15）.
                int groupMemberNum = groupInfo.getOrgCount() + groupInfo.getUserCount();
                activity.setIphoneTitle(activity.getString(R.string.group_user) + "（" + groupMemberNum + "）");
            }
        } else {
            activity.setLoadingViewState(2);
            CustomToast.showResource(activity, R.string.network_data_get_failed);
        }
    }

}
