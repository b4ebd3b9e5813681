/*
 * Handles the class list response by overriding handleResponse. A failed server result sets
 * loading state 2. An empty or missing class list sets state 0. A non-empty list hides the loading
 * view and shows the classes. It also records on the application whether the current user is a
 * teacher with at least one class.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class MyClassOrgTreeCallback extends LoadingResponseCallback {
    final MyClassListActivity activity;

    MyClassOrgTreeCallback(MyClassListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        if (!data.isOk()) { // 服务器接口异常
            activity.setLoadingViewState(2);
        } else {
            // Null response data gives a null list instead of a cast, and the checks below treat
            // null like an empty list.
            activity.classes = data.getData() == null ? null : ((OrgTreeBean) data.getData()).getOrg();
            // A teacher with 3 classes sets the flag true; a teacher with 0 classes, or a
            // non-teacher, sets it false.
            activity.application.setClassTeacher(activity.application.getCurrentUser().isTeacher()
                    && activity.classes != null && activity.classes.size() > 0);
            if (activity.classes != null && activity.classes.size() > 0) {
                activity.dismissLoadingView();
                MyClassListActivity.showClasses(activity);
            } else {
                activity.setLoadingViewState(0);
            }
        }
    }
}
