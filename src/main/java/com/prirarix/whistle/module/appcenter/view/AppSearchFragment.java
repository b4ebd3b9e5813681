/*
 * Searches apps by keyword and shows the results in a list whose rows are maps of values under
 * string keys. In mode 0 rows use the app-center layout and keys and the search type "opening";
 * any other mode uses the subscription layout and keys with type "subscription". showResults
 * builds one map per app, and the broadcast receiver and findItemStateMap locate rows again by
 * their "app_id". The mode has to be set before the content view is created, since the adapter's
 * layout is fixed there.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.AppRecommendListener;
import com.prirarix.whistle.common.listener.SubscriptionClickListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistleui.AnanEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 应用搜索界面
 */
@SuppressLint("UseSparseArrays")
public final class AppSearchFragment extends BaseFragment {
    /**
     * 搜索显示类型
     */
    int mode = 0;
    /**
     * 结果列表
     */
    ListView resultList;
    /**
     * 搜索输入框
     */
    AnanEditText searchInput;
    /**
     * 上次搜索的关键字
     */
    protected String lastKeyword;
    /**
     * 搜索关键字
     */
    String keyword;
    /**
     * 适配器
     */
    AppListAdapter adapter;
    /**
     * 加载提示view
     */
    AnanLoadingView loadingView;
    // 搜索界面根视图
    private View searchView;
    View emptyView;
    // 搜索框
    SearchEditText.SearchOpenListener textListener;
    SearchEditText.SearchCloseListener clearListener;
    // 数据
    List<AppBean> appList = new ArrayList<AppBean>();
    // 应用中心图标类型相关
    private int[] itemLayoutIds = new int[] { R.layout.app_center_school_item };
    /**
     * Row keys for mode 0; each key's value is bound to the view id at the same index in
     * itemToIds, so both arrays must keep the same length and order. Index 6 is the new-app marker
     * that AppSearchReceiver rewrites.
     */
    String[] itemFrom = new String[] { "app_icon",
            "app_name", "app_describe",
            "item_click",
            "isCollection",
            "collectionClick",
            "app_new_tip" };
    /**
     * The collected flag at index 4 and its click listener at index 5 both target app_add_icon.
     */
    private int[] itemToIds = new int[] { R.id.app_icon, R.id.app_name,
            R.id.app_describe, R.id.container, R.id.app_add_icon,
            R.id.app_add_icon, R.id.app_new_tip_bg };
    // 订阅图标类型相关
    private int[] subItemLayoutIds = new int[] { R.layout.subscription_manage_list_item };
    /**
     * Row keys for every non-zero mode, paired by index with subItemToIds; index 6 is again the
     * new-app marker.
     */
    String[] subItemFrom = new String[] { "app_icon",
            "app_name", "app_describe",
            "item_click",
            "isSubscription",
            "subscriptionClick",
            "app_sub_new_tip",
            "hide_btn", };
    /**
     * Indices 4, 5 and 7 all bind to add_subscription: its subscribed state, its click listener
     * and the hide flag.
     */
    private int[] subItemToIds = new int[] { R.id.app_icon, R.id.app_name,
            R.id.app_describe, R.id.container, R.id.add_subscription,
            R.id.add_subscription, R.id.sub_app_new_tip_bg,
            R.id.add_subscription };
    // 搜索结果数据
    List<Map<String, Object>> resultData = new ArrayList<Map<String, Object>>();
    /**
     * Keywords starting with either prefix, compared in upper case, have the prefix removed from
     * the stored keyword in search().
     */
    private final String testPrefix = "//TEST";
    private final String devPrefix = "//DEV";
    private SearchEditText searchBar;
    private NativeAppManager appManager;
    /**
     * Watches for new-info changes; registered in createContentView and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new AppSearchReceiver(this);

    /**
     * 将搜索到的应用填充到结果列表
     */
    static void showResults(AppSearchFragment fragment, List<AppBean> apps) {
        // Appends one row map per app to resultData without emptying it first, since only
        // clearResults clears it; appList, by contrast, is replaced by apps.
        for (AppBean bean : apps) {
            Map<String, Object> item = new HashMap<String, Object>();
            if (fragment.mode == 0) {
                item.put(fragment.itemFrom[0], bean.getIcon());
                // The name is highlighted against the stored keyword, so a test or dev prefix
                // stripped in search() takes no part in the highlight.
                item.put(fragment.itemFrom[1], UiUtils.highlightText(fragment.activity, bean.getApp_name(), fragment.keyword));
                item.put(fragment.itemFrom[2], bean.getDescribe());
                item.put(fragment.itemFrom[3], WhistleUtils.createAppClickListener(fragment.activity, bean));
                // A recommended app counts as collected unless its recommendation was cancelled;
                // otherwise the collection flag decides. Example: isRecommend true and
                // getIsCanelRecomend false gives true.
                boolean collected = bean.isRecommend() ? !bean.getIsCanelRecomend() : bean.isCollection();
                item.put(fragment.itemFrom[4], collected);
                // The listener gets the row map and its key array so it can change this row's
                // state after a tap.
                item.put(fragment.itemFrom[5], new AppRecommendListener(fragment.activity, bean,
                        fragment.app.nativeAppManager, fragment, item, fragment.itemFrom));
                item.put(fragment.itemFrom[6], bean.isNewApp());
                // Kept outside the key arrays so findItemStateMap and AppSearchReceiver can find
                // the row by app id.
                item.put("app_id", bean.getApp_id());
            } else {
                item.put(fragment.subItemFrom[0], bean.getIcon());
                item.put(fragment.subItemFrom[1], UiUtils.highlightText(fragment.activity, bean.getApp_name(), fragment.keyword));
                item.put(fragment.subItemFrom[2], bean.getDescribe());
                item.put(fragment.subItemFrom[3], WhistleUtils.createAppClickListener(fragment.activity, bean));
                item.put(fragment.subItemFrom[4], bean.isSubscribe());
                item.put(fragment.subItemFrom[5], new SubscriptionClickListener(fragment.activity, bean,
                        fragment.app.nativeAppManager, fragment, item, fragment.subItemFrom));
                item.put(fragment.subItemFrom[6], bean.isNewApp());
                item.put(fragment.subItemFrom[7], bean.getIssubscription());
                item.put("app_id", bean.getApp_id());
            }
            fragment.resultData.add(item);
        }
        fragment.appList.clear();
        fragment.appList.addAll(apps);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appListener is already set here, because field initializers run during construction,
        // before onCreate, even though it is declared at the end of the class.
        appManager = app.nativeAppManager;
        registerAppListener();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        searchView = inflater.inflate(R.layout.fragment_search_common,
                container, false);
        searchBar = (SearchEditText) searchView.findViewById(R.id.fm_search_et);
        searchInput = searchBar.editText;
        loadingView = (AnanLoadingView) searchView
                .findViewById(R.id.fm_search_loading);
        resultList = (ListView) searchView.findViewById(R.id.fm_search_lv_result);
        // 适配器相关
        Map<Integer, String[]> fromList = new HashMap<Integer, String[]>();
        Map<Integer, int[]> toList = new HashMap<Integer, int[]>();
        int[] layoutIds = null;
        if (mode == 0) {
            fromList.put(itemLayoutIds[0], itemFrom);
            toList.put(itemLayoutIds[0], itemToIds);
            layoutIds = itemLayoutIds;
        } else {
            fromList.put(subItemLayoutIds[0], subItemFrom);
            toList.put(subItemLayoutIds[0], subItemToIds);
            layoutIds = subItemLayoutIds;  
        }
        adapter = new AppListAdapter(activity, resultData, layoutIds, fromList, toList,
                ImageLoaderUtils.appDefaultHeadOptions);
        
        adapter.viewBinder = new ItemStateBinder(this);
        resultList.setAdapter(adapter);
        BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.app_is_new_info_changed");
        // Opening and closing of the search bar, input timeouts, key presses and loading retries
        // are each routed to a listener that holds this fragment.
        searchBar.openListener = new AppSearchShowListener(this);
        searchBar.closeListener = new AppSearchHideListener(this);
        searchInput.setTimeoutListener(new AppSearchTextListener(this));
        searchInput.setOnKeyListener(new AppSearchKeyListener(this));
        loadingView.listener = new AppLoadingRetryListener(this);
        return searchView;
    }

    protected final void search(String keyword) {
        // When the network check fails nothing happens, not even the loading state change.
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            loadingView.setState(1);
            this.keyword = keyword;
            Locale locale = Locale.getDefault();
            // The length check keeps a bare prefix as the keyword. Example: "//testabc" has length
            // 9, above 6, and its upper-case form starts with "//TEST", so the stored keyword
            // becomes "abc"; "//TEST" alone stays as it is.
            if (keyword.length() > testPrefix.length()
                    && keyword.toUpperCase(locale).startsWith(testPrefix)) {
                this.keyword = keyword.substring(testPrefix.length());
            } else if (keyword.length() > devPrefix.length()
                    && keyword.toUpperCase(locale).startsWith(devPrefix)) {
                this.keyword = keyword.substring(devPrefix.length());
            }
            // The callback gets the loading view so it can update it when the reply arrives.
            String type = mode == 0 ? "opening"
                    : "subscription";
            WhistleApi.getInstance().searchApp(keyword, type,
                    new SchoolAppListCallback(this, loadingView));
        }
    }

    /**
     * 清空搜索结果
     */
    protected final void clearResults() {
        loadingView.hideLoading();
        // Resets lastKeyword and empties the rows; appList is left as it was.
        lastKeyword = "";
        resultData.clear();
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Linear search over result rows by "app_id", returning null when no row matches; appId must
     * not be null, since equals is called on it.
     */
    static Map<String, Object> findItemStateMap(AppSearchFragment fragment, String appId) {
        for (Map<String, Object> item : fragment.resultData) {
            if (appId.equals(item.get("app_id"))) {
                return item;
            }
        }
        return null;
    }

    public final void collapseSearch() {
        searchBar.setSearchMode(false);
    }

    private void registerAppListener() {
        appManager.addListener(appListener);
    }

    private void unregisterAppListener() {
        appManager.removeListener(appListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        registerAppListener();
    }

    @Override
    public final void onResume() {
        super.onResume();
        unregisterAppListener();
    }

    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the app-status listener and the broadcast receiver registered by this fragment.
        unregisterAppListener();
        BroadcastUtils.unregisterReceiver2(receiver);
    }

    private NativeAppManager.AppStatusListener appListener = new SearchAppStatusListener(this);
}
