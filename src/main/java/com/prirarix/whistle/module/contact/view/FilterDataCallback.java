/*
 * Receives the filter definitions requested by SelectFilterActivity and passes the list to
 * showFilterList. On success the loading view is dismissed after the list is shown. On failure the
 * loading view is put into state 2 and a toast reports that fetching data failed.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.List;

final class FilterDataCallback extends LoadingResponseCallback {

    final SelectFilterActivity activity;
    
    FilterDataCallback(SelectFilterActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject response = (DataObject)task.data;
        if (response.isOk()) {
            List<SelectFilterBean> filterBeans = (List<SelectFilterBean>) response.getData();
            // A null or empty list sets loading state 0, and the same list is still passed on to
            // showFilterList below.
            if (filterBeans == null || filterBeans.size() == 0) {
                activity.setLoadingViewState(0);
            }
            SelectFilterActivity.showFilterList(activity, filterBeans);
            activity.dismissLoadingView();
        } else {
            activity.setLoadingViewState(2);
            WhistleApplication application = activity.application;
            CustomToast.showText("获取数据失败！！！");
        }
    }
}
