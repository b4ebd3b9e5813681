/*
 * Applies the result of an app-list request to the owning fragment. On failure it may warn that
 * the network is unavailable, updates the loading state, hides the loading view and stops any
 * pull-to-refresh. On success it replaces the fragment's list with the returned apps and updates
 * the total, paging offset and footer label. It then posts the apps to a worker handler.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.List;

final class AppListRefreshHandler extends LoadingResponseCallback {
    /**
     * Fragment whose fields and views this callback reads and updates.
     */
    final AppListFragment owner;

    AppListRefreshHandler(final AppListFragment applistfragment) {
        super();
        owner = applistfragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        DataObject dataObject = (DataObject) httprequesttask.data;
        if (!dataObject.isOk()) {
            // The toast appears only during a pull-to-refresh when no network is connected.
            if (owner.needReload && !WhistleUtils.isNetworkConnected((Context) owner.context)) {
                CustomToast.createWithResource(owner.context, R.string.network_Unavailable, 0).show();
            }
            if (WhistleUtils.checkNetworkQuietly(owner.context, owner.appCenterActivity.getAnanLoadingView())) {
                owner.appCenterActivity.setLoadingViewState(2);
                owner.setLoadingProgress(2);
            }
            owner.appCenterActivity.dismissLoadingView();
            owner.showContent();
            if (owner.needReload) {
                owner.refreshLayout.setRefreshing(false);
            }
            // Cleared so the next response is handled as a normal load.
            owner.needReload = false;
        } else {
            GetAllSchoolAppResultBean result = (GetAllSchoolAppResultBean) dataObject.getData();
            owner.pageCount = result.getTotal();
            List<AppBean> apps = result.getList_data();
            // A null list sets loading state 2 and leaves the list, offset and needReload
            // untouched.
            if (apps == null) {
                owner.appCenterActivity.setLoadingViewState(2);
            } else {
                AppListFragment.markRefreshing(owner);
                // The next page request starts after the apps just loaded. For example, if 20 are
                // returned, the offset becomes 20.
                owner.loadOffset = apps.size();
                owner.appList.clear();
                owner.appList.addAll(apps);
                owner.adapter.notifyDataSetChanged();
                AppListFragment.markLoadFinished(owner);
                // With 20 apps loaded and a total of 35, more pages remain. With a total of 20,
                // the footer shows that there are no more.
                if (owner.appList.size() < owner.pageCount) {
                    owner.hasMore = true;
                    owner.progressBar.setVisibility(0);
                    owner.progressBar.setLabel(R.string.pull_up_more);
                } else {
                    owner.hasMore = false;
                    owner.progressBar.setLabel(R.string.no_more);
                    owner.progressBar.setVisibility(0);
                }
                // Jumps to the top only when this was not a pull-to-refresh.
                if (!owner.needReload) {
                    owner.layoutManager.scrollToPosition(0);
                }
                // An empty page shows an empty message, chosen by whether categoryId equals "all".
                if (apps.size() <= 0) {
                    owner.setLoadingRange(owner.categoryId.equals("all")? R.string.all_category_content_is_null : R.string.category_content_is_null, R.drawable.icon_app_or_file_empty);
                } else {
                    owner.showContent();
                }
                owner.appCenterActivity.dismissLoadingView();
                if (owner.needReload) {
                    owner.refreshLayout.setRefreshing(false);
                }
                owner.needReload = false;
                // Handed to the worker thread only after all the UI updates are done.
                owner.app.workerHandler.post(new AppListRefreshRunnable(this, apps));
            }
        }
    }
}
