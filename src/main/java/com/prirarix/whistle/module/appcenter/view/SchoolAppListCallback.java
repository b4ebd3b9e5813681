/*
 * Handles the app list response for AppSearchFragment. A null or empty list puts the loading view
 * into the empty-results state with its message and image. Otherwise it hides the loading view,
 * clears the old results and shows the new list.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class SchoolAppListCallback extends LoadingResponseCallback {
    final AppSearchFragment fragment;

    SchoolAppListCallback(AppSearchFragment appSearchFragment, AnanLoadingView ananLoadingView) {
        // The loading view is handed to the base callback.
        super(ananLoadingView);
        this.fragment = appSearchFragment;
    }

    @Override
    public final void onSuccess(HttpRequestTask task) {
        GetAllSchoolAppResultBean resultBean = (GetAllSchoolAppResultBean) ((DataObject) task.data).getData();
        if (resultBean == null || resultBean.getList_data() == null || resultBean.getList_data().size() == 0) {
            this.fragment.loadingView.setStateWithEmptyRes(0, R.string.search_results_empty, R.drawable.icon_connect_book_or_search_result_empty);
            return;
        }
        this.fragment.loadingView.hideLoading();
        this.fragment.resultData.clear();
        AppSearchFragment.showResults(this.fragment, resultBean.getList_data());
    }
}
