/*
 * Handles the reply to a class member request for a ClassListActivity. On success it stores the
 * returned ClassMemberListBean on the activity, then either sets loading view state 0 when nothing
 * usable came back or dismisses the loading view and calls showClassMembers. On failure it sets
 * state 2 and logs the status and message.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.ClassMemberListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;

final class ClassMemberResponseCallback extends LoadingResponseCallback {
    final ClassListActivity activity;

    ClassMemberResponseCallback(ClassListActivity classListActivity) {
        this.activity = classListActivity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        if (data.isOk()) {
            this.activity.classMembers = (ClassMemberListBean) data.getData();
            // Null is checked first so the size calls cannot fail on a missing bean; members are
            // shown if any one of the three lists has entries, e.g. no teachers but three students
            // still goes on to showClassMembers.
            if (this.activity.classMembers == null || (this.activity.classMembers.getTeach().size() <= 0 && this
                    .activity.classMembers.getStudent().size() <= 0 && this.activity.classMembers.getParent().size() <= 0)) {
                this.activity.setLoadingViewState(0);
                return;
            }
            this.activity.dismissLoadingView();
            ClassListActivity.showClassMembers(this.activity);
            return;
        }
        this.activity.setLoadingViewState(2);
        LogUtils.e("callback error", "http request callback error ---- error code : " + data.getStatus() + " --- " +
                "error msg : " + data.getMsg());
    }
}
