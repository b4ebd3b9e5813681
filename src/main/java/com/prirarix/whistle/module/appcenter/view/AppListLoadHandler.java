/*
 * Handles the reply to a paged app-list request started by a LoadMoreScrollListener. On a
 * successful reply it appends the returned apps to the owning fragment's list and advances the
 * fragment's loadOffset. It then compares the offset with the server's total to set hasMore and
 * the footer label. Finally it refreshes the adapter and posts the new batch to the application's
 * worker handler for saving. All state it changes lives in fields of the fragment, reached through
 * owner.fragment. A reply that is not ok changes nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;

import java.util.List;

final class AppListLoadHandler extends LoadingResponseCallback {
    final LoadMoreScrollListener owner;

    AppListLoadHandler(final LoadMoreScrollListener loadmorescrolllistener) {
        super();
        owner = loadmorescrolllistener;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        // The task's data is cast without a check, so this callback must only be attached to
        // requests whose data is a DataObject.
        DataObject dataObject = (DataObject) httprequesttask.data;
        if (dataObject.isOk()) {
            GetAllSchoolAppResultBean result = (GetAllSchoolAppResultBean) dataObject.getData();
            // pageCount receives the total item count reported by the server, and it is later
            // compared against loadOffset.
            owner.fragment.pageCount = result.getTotal();
            List<AppBean> apps = result.getList_data();
            LogUtils.debug("applist",
                    (new StringBuilder()).append(AppListFragment.TAG).append("total=").append(result.getTotal()).append("   current=").append(owner.fragment.loadOffset).toString());
            owner.fragment.appList.addAll(apps);
            AppListFragment appListFragment = owner.fragment;
            // Example: offset 20 with 10 apps returned gives 30; if the total is 30, the else
            // branch runs and hasMore becomes false.
            appListFragment.loadOffset = appListFragment.loadOffset + apps.size();
            if (owner.fragment.loadOffset < owner.fragment.pageCount) {
                owner.fragment.hasMore = true;
                // 0 is View.VISIBLE.
                owner.fragment.progressBar.setVisibility(0);
                owner.fragment.progressBar.setLabel(R.string.pull_up_more);
            } else {
                owner.fragment.hasMore = false;
                // The "no more" footer is only shown when the list is already scrolled to the
                // bottom; otherwise the progress bar is left as it was.
                if (owner.fragment.layoutManager.isAtBottom()) {
                    owner.fragment.progressBar.setLabel(R.string.no_more);
                    owner.fragment.progressBar.setVisibility(0);
                }
            }
            owner.fragment.adapter.notifyDataSetChanged();
            // The adapter is notified first, so the list on screen updates before the batch is
            // handed to the worker handler to be saved.
            owner.fragment.app.workerHandler.post(new AppListUpdateRunnable(this, apps));
        }
    }
}
