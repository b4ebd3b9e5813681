/*
 * Success handler for the group member request. It passes the response's OrgTreeBean to
 * NoticeGroupDetailActivity.showGroupMembers, which does all the rendering. Loading and failure
 * display come from the parent, built around the given loading view.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class NoticeGroupMembersCallback extends LoadingResponseCallback {
    final NoticeGroupDetailActivity activity;

    NoticeGroupMembersCallback(NoticeGroupDetailActivity activity, AnanLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        NoticeGroupDetailActivity.showGroupMembers(activity, (OrgTreeBean) data.getData());
    }
}
