/*
 * Runs the home page pull-to-refresh. Offline, it stops the spinner at once. Online, it starts
 * three loads, and only the gallery request reports back here, so that response alone stops the
 * spinner.
 */
package com.prirarix.whistle.module.mainpage;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.mainpage.view.MainPageFragment;

/**
 * 首页下拉刷新：重新取轮播图、常用应用和卡片，轮播图返回后收起刷新圈
 */
public final class MainPageRefreshListener extends LoadingResponseCallback implements SwipeRefreshLayout.OnRefreshListener {
    private final Activity activity;
    private final MainPageFragment fragment;
    private final SwipeRefreshLayout refreshLayout;

    public MainPageRefreshListener(Activity activity, MainPageFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onRefresh() {
        // With no network nothing is requested, so the spinner is stopped here.
        if (!WhistleUtils.isNetworkConnected(activity)) {
            CustomToast.showNetworkUnavailable(activity);
            refreshLayout.setRefreshing(false);
            return;
        }
        // This object is the gallery callback, so handleResponse receives only the gallery result.
        WhistleApi.getInstance().getGallery(this);
        fragment.loadCarousel();
        fragment.loadCardList();
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // Stops the spinner for every response, failed ones included.
        refreshLayout.setRefreshing(false);
        DataObject data = (DataObject) task.data;
        if (data != null && data.isOk()) {
            fragment.onCarouselLoaded(data);
        }
    }
}
