/*
 * Response handler for the school list request. On success it refills and sorts the activity's
 * list, hides the loading view and fills the search panel and adapter; on any failure it switches
 * the loading view to state 2.
 */
package com.fenvolix.school.activity;

import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.Collections;

/** 学校列表加载完成：显示搜索面板，失败时显示可重试的错误页 */
final class SchoolListCallback extends LoadingResponseCallback {
    final SelectSchoolActivity activity;

    SchoolListCallback(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        if (data != null && data.isOk() && data.getData() != null) {
            GetSchoolListResultBean result = (GetSchoolListResultBean) data.getData();
            activity.schoolList.clear();
            // Null items leave the list empty instead of failing. Sorting uses the items' natural
            // order.
            if (result.getItems() != null) {
                activity.schoolList.addAll(result.getItems());
                Collections.sort(activity.schoolList);
            }
            activity.dismissLoadingView();
            activity.initSearchPanel(activity.schoolList);
            // schoolData is read after initSearchPanel has run on the sorted list.
            activity.filteredData.addAll(activity.schoolData);
            activity.schoolAdapter.notifyDataSetChanged();
        } else {
            activity.setLoadingViewState(2);
        }
    }
}
