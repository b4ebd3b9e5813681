/*
 * Success handler for the custom group list request. It stores the returned groups on the activity
 * and then chooses a screen. An empty result turns the loading view into an empty state with an
 * add-now prompt; otherwise the loading view is hidden and the activity shows the groups. Loading
 * and failure display come from the parent class, built around the given loading view.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class CustomOrgListDataCallback extends LoadingResponseCallback {
    final CustomOrgListActivity activity;

    CustomOrgListDataCallback(CustomOrgListActivity activity, AnanLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        // The list is stored on the activity first, and the branch below tests that stored field.
        activity.groups = ((CustomOrgListBean) data.getData()).getGroup_info();
        // Null and a zero-size list both take the empty path.
        if (activity.groups == null || activity.groups.size() == 0) { // 当前列表为空，可以添加分组
            activity.setLoadingViewState(0, false, R.drawable.icon_custom_org_empty,
                    R.string.custom_group_list_empty_hint, R.string.add_now);
        } else {
            activity.dismissLoadingView();
            CustomOrgListActivity.showGroups(activity);
        }
    }
}
