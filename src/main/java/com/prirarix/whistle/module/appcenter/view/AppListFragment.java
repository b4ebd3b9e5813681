/*
 * Shows one paged, sortable list of opening apps for a category inside the app center.
 * createContentView wires a RecyclerView to an AppListAdapter wrapped in HeaderFooterWrapper with
 * a progress-bar footer. It then adds LoadMoreScrollListener for paging and a pull-to-refresh
 * listener, and starts loadApps. loadApps and the scroll listener both go through requestApps,
 * which sends a GET for 20 apps at an offset, with replies going to AppListRefreshHandler or
 * AppListLoadHandler. AppInfoReceiver2 and NativeAppListener patch entries in appList in place,
 * and the lifecycle methods add and remove them.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.SchoolAppPageType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.recycler.base.CommonAdapter;
import com.prirarix.whistle.common.utils.recycler.wrapper.HeaderFooterWrapper;
import com.prirarix.whistle.common.widget.AnanProgressBar;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListFragment extends BaseFragment {
    public static final String TAG = AppListFragment.class.getSimpleName();
    /**
     * Set in onAttach; the hosting activity must be an AppCenterActivity, or the cast throws
     * ClassCastException.
     */
    AppCenterActivity appCenterActivity;
    /**
     * The RecyclerView shows this wrapper, so item counts and redraws elsewhere go through it
     * rather than through appAdapter.
     */
    HeaderFooterWrapper adapter;
    /**
     * Sent as the category parameter of every request.
     */
    String categoryId = "undefined";
    /**
     * Kept current by LoadMoreScrollListener.onScrolled and compared with the adapter's last index
     * to decide when to page.
     */
    int lastVisiblePosition;
    LinearLayoutManager layoutManager;
    /**
     * Passed to AppListAdapter as its data and patched in place by the receivers.
     */
    List<AppBean> appList = new ArrayList();
    /**
     * True when another page may be fetched; LoadMoreScrollListener clears it before requesting.
     */
    boolean hasMore = false;
    /**
     * Offset passed to requestApps for the next page.
     */
    int loadOffset;
    int pageCount;
    AnanProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Sent as the type parameter; AppListAdapter and AppInfoReceiver2 compare it with "popularity"
     * and "time".
     */
    String sortType = "popularity";
    /**
     * Reset by loadApps and set through markLoadFinished; AppListLayoutManager hides the footer
     * only while it is true.
     */
    boolean loadFinished = false;
    /**
     * Set by a service-manager broadcast or a deletion result. While it is set, an offline
     * loadApps toasts and clears it, and LoadMoreScrollListener does not page.
     */
    boolean needReload = false;
    private BroadcastReceiver appInfoReceiver = new AppInfoReceiver2(this);
    private NativeAppManager.AppStatusListener appListener = new NativeAppListener(this);
    NativeAppManager appManager;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    boolean initialized = false;
    private AppCenterFragment parentFragment;
    boolean refreshing = false;
    private CommonAdapter<AppBean> appAdapter = null;

    static boolean markRefreshing(AppListFragment fragment) {
        fragment.refreshing = true;
        return true;
    }

    static boolean markLoadFinished(AppListFragment fragment) {
        fragment.loadFinished = true;
        return true;
    }

    // Returns the last app in the list with the given id, or null.
    static AppBean findApp(AppListFragment fragment, String appId) {
        // A non-matching element is swapped for the previous result before assignment, so appBean
        // only changes on a match; for example, ids a, b, a searched for "a" end on the third
        // entry.
        AppBean appBean = null;
        for (AppBean appBean2 : fragment.appList) {
            if (!appBean2.getApp_id().equals(appId)) {
                appBean2 = appBean;
            }
            appBean = appBean2;
        }
        return appBean;
    }

    /**
     * Skips when appManager is null.
     */
    private void registerAppListener() {
        if (appManager != null) {
            appManager.addListener(appListener);
        }
    }

    private void unregisterAppListener() {
        if (appManager != null) {
            appManager.removeListener(appListener);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appCenterActivity = (AppCenterActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appManager must be set before registering; the listener is also added again in onResume
        // and removed in onPause.
        appManager = app.nativeAppManager;
        registerAppListener();
        // AppInfoReceiver2 handles these four actions, and it is removed in onDestroy.
        BroadcastUtils.registerReceiver2(appInfoReceiver,
                "com.prirarix.whistle.app_info_changed",
                "com.prirarix.whistle.action_receive_service_manager_edit",
                "com.prirarix.whistle.action_service_hot_changed",
                "com.prirarix.whistle.app_is_new_info_changed");
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.app_center_list_layout, null);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.app_lv);
        // AppListLayoutManager holds this fragment so it can hide the footer after layouts.
        layoutManager = new AppListLayoutManager(this, context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1, R.color.pull_refresh_color_2, R.color.pull_refresh_color_3);
        // loadApps resizes this parent fragment's header views, so it must be set before the first
        // load below.
        parentFragment = appCenterActivity.contentFragment;
        // Badges for ranks one to three, indexed by position in AppListAdapter.
        int[] iArr = new int[]{R.drawable.icon_service_top_first, R.drawable.icon_service_top_second, R.drawable.icon_service_top_third};
        appAdapter = new AppListAdapter(this, context, R.layout.service_center_item, appList, iArr);
        adapter = new HeaderFooterWrapper<>(appAdapter);
        progressBar = new AnanProgressBar(context);
        progressBar.applyFooterStyle();
        progressBar.setLabel(R.string.pull_up_more);
        AnanProgressBar ananProgressBar = progressBar;
        ananProgressBar.setBackgroundColor(ananProgressBar.context.getResources().getColor(R.color.act_bg));
        // The footer starts hidden (8 is View.GONE).
        progressBar.setVisibility(8);
        HeaderFooterWrapper wrapper = adapter;
        wrapper.footerViews.put(wrapper.footerViews.size() + 200000, progressBar);
        recyclerView.setAdapter(adapter);
        RecyclerView recyclerView = this.recyclerView;
        LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(this);
        if (recyclerView.J == null) {
            recyclerView.J = new ArrayList();
        }
        recyclerView.J.add(loadMoreScrollListener);
        refreshLayout.setOnRefreshListener(new AppListRefreshListener(this));
        // Marks that the views loadApps uses now exist, before the first load starts.
        initialized = true;
        loadApps(false);
        return inflate;
    }

    public final void refresh() {
        loadApps(false);
    }

    public final void loadApps(boolean z) {
        // There are three outcomes. A pending reload while offline toasts, stops the refresh
        // spinner and clears needReload. A passing network check resets the header and fetches the
        // first page. Otherwise only a call with z true shows a toast.
        if (needReload && !WhistleUtils.isNetworkConnected((Context) context)) {
            CustomToast.createWithResource(context, R.string.network_Unavailable, 0).show();
            refreshLayout.setRefreshing(false);
            needReload = false;
        } else if (WhistleUtils.checkNetworkQuietly(context, appCenterActivity.getAnanLoadingView())) {
            AppCenterFragment appCenterFragment = parentFragment;
            // -2 is WRAP_CONTENT; the toolbar becomes 48dp plus one pixel, for example 145px at 3x
            // density.
            appCenterFragment.hideViewParams.height = -2;
            appCenterFragment.toolbarParams.height = DensityUtils.dip2px(appCenterFragment.context, 48.0f) + 1;
            appCenterFragment.hideView.setLayoutParams(appCenterFragment.hideViewParams);
            appCenterFragment.toolbar.setLayoutParams(appCenterFragment.toolbarParams);
            // Cleared so AppListLayoutManager keeps the footer until loadFinished is set again.
            loadFinished = false;
            appCenterActivity.setLoadingViewState(1);
            // Offset 0 requests the first page.
            requestApps(0, new AppListRefreshHandler(this));
        } else if (z) {
            CustomToast.showResource(context, R.string.network_Unavailable);
        }
    }

    protected final void requestApps(int offset, LoadingResponseCallback loadingResponseCallback) {
        WhistleApi instance = WhistleApi.getInstance(context);
        String str = sortType;
        String str2 = categoryId;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offset", String.valueOf(offset));
        // The page size is fixed at 20 items per request.
        hashMap.put("limit", "20");
        hashMap.put("list_type", "opening");
        hashMap.put("type", str);
        hashMap.put("category", str2);
        Type type = new SchoolAppPageType(instance).getType();
        // The response type comes from SchoolAppPageType and goes to HttpRequestTask along with
        // the callback.
        HttpExecutor.execute(new HttpRequestTask(400001, "m=app&a=opening", hashMap, loadingResponseCallback, type, HttpRequest.HttpMethod.GET));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 194) {
            // -1 is Activity.RESULT_OK; only a detail screen that reports app_delete_flag forces a
            // reload.
            if (resultCode == -1 && data.getBooleanExtra("app_delete_flag", false)) {
                needReload = true;
                loadApps(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onViewReady() {
        // A freshly built view starts with no pending reload.
        needReload = false;
        setLoadingListener(new LoadingViewListener2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        registerAppListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterAppListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in onCreate.
        unregisterAppListener();
        BroadcastUtils.unregisterReceiver2(appInfoReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
