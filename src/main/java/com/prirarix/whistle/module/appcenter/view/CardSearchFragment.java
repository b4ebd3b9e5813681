/*
 * Search screen for cards: typed or entered text runs a card search, and CardSearchCallback turns
 * the reply into map rows that an AppListAdapter shows. Helper classes in this package get the
 * fragment and read or change its package-private fields directly, such as resultData, keyword and
 * the loading view. createContentView wires the views, the adapter, the input listeners and a
 * receiver for card add-state broadcasts, and onDestroy unregisters that receiver.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.SchoolAppDetailType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistleui.AnanEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public final class CardSearchFragment extends BaseFragment {
    /**
     * Set in onAttach by a cast, so the host activity must be a CardManageActivity. The toggle and
     * detail listeners read its manageFragment.
     */
    CardManageActivity parentActivity;
    AnanEditText editText;
    SearchEditText searchEditText;
    /**
     * Optional outside listeners that CardSearchOpenListener and CardSearchCloseListener call
     * after they adjust the layout. When a listener is null, nothing is forwarded.
     */
    SearchEditText.SearchOpenListener openListener;
    SearchEditText.SearchCloseListener closeListener;
    AnanLoadingView loadingView;
    ListView resultListView;
    /**
     * query is the search text used for highlighting, with any test or dev prefix removed. keyword
     * is the last text searched, and it is used to skip repeated searches and to retry.
     */
    String query;
    protected String keyword;
    /**
     * When this is null, opening and closing the search leave the list and the container layout
     * untouched.
     */
    View searchContainer;
    List<Map<String, Object>> resultData = new ArrayList<>();
    private int[] itemLayoutIds = {R.layout.item_card_manage};
    /**
     * Index i of itemKeys binds to index i of itemViewIds. The add button appears twice: once for
     * its click listener and once for its Boolean add state.
     */
    String[] itemKeys = {"IMAGE_HEAD_PATH", "card_name",
            "btn_card_add", "card_add_status", "item_click"};
    private int[] itemViewIds = {R.id.card_icon,
            R.id.card_name, R.id.btn_card_add, R.id.btn_card_add, R.id.container};

    //测试版APP搜索前缀
    private final String testPrefix = "//TEST";
    //开发版APP搜索前缀
    private final String devPrefix = "//DEV";
    private final String appIdKey = "APP_ID";
    List<AppBean> appBeans = new ArrayList<>();
    private NativeAppManager nativeAppManager;
    /**
     * Registered in createContentView and unregistered in onDestroy.
     */
    BroadcastReceiver cardStateReceiver = new CardSearchReceiver(this);
    private View rootView;
    AppListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAppManager = app.nativeAppManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (CardManageActivity) activity;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_search_common, container, false);
        searchEditText = (SearchEditText) rootView.findViewById(R.id.fm_search_et);
        editText = searchEditText.editText;
        loadingView = (AnanLoadingView) rootView.findViewById(R.id.fm_search_loading);
        resultListView = (ListView) rootView.findViewById(R.id.fm_search_lv_result);

        // Both tables are keyed by the single row layout, and together they give the adapter the
        // data keys and the target view ids for that layout.
        Map<Integer, String[]> itemStringKeyTable = new HashMap<>();
        Map<Integer, int[]> itemIntKeyTable = new HashMap<>();
        itemStringKeyTable.put(itemLayoutIds[0], itemKeys);
        itemIntKeyTable.put(itemLayoutIds[0], itemViewIds);
        adapter = new AppListAdapter(activity, resultData,
                itemLayoutIds, itemStringKeyTable, itemIntKeyTable, ImageLoaderUtils.appDefaultHeadOptions);
        adapter.viewBinder = new CardSearchItemBinder(this);
        resultListView.setAdapter(adapter);
        BroadcastUtils.registerReceiver2(cardStateReceiver, "com.prirarix.whistle.action_card_add_state_changed");

        searchEditText.openListener = new CardSearchOpenListener(this);
        searchEditText.closeListener = new CardSearchCloseListener(this);
        editText.setTimeoutListener(new CardSearchInputListener(this));
        editText.setOnKeyListener(new CardSearchKeyListener(this));

        loadingView.listener = new CardSearchLoadingListener(this);

        return rootView;
    }

    /**
     * Runs only when the network check passes, and puts the loading view into state 1 before the
     * request.
     */
    protected final void search(final String key) {
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            loadingView.setState(1);
            query = key;
            Locale l = Locale.getDefault();
            // A prefix is stripped from query only when the key is longer than the prefix and its
            // upper-case form starts with it. For example, "//testmail" gives query "mail", while
            // "//TEST" alone stays unchanged.
            if (key.length() > testPrefix.length() &&
                    key.toUpperCase(l).startsWith(testPrefix)) {
                query = key.substring(testPrefix.length());
            } else if (key.length() > devPrefix.length() &&
                    key.toUpperCase(l).startsWith(devPrefix)) {
                query = key.substring(devPrefix.length());
            }

            WhistleApi api = WhistleApi.getInstance();
            CardSearchCallback callback = new CardSearchCallback(this);
            HashMap<String, String> params = new HashMap<>();
            // The request sends the unstripped key as the name, so the prefix still reaches the
            // server and only highlighting uses the stripped query.
            params.put("name", key);
            params.put("type", "card");
            Type type = new SchoolAppDetailType(api).getType();
            HttpExecutor.execute(new HttpRequestTask(400006, "m=app&a=search", params,
                    callback, type, HttpRequest.HttpMethod.GET));
        }
    }

    /**
     * Scans the rows in order and returns the first one whose "app_id" equals appId, or null when
     * none matches. appId must be non-null.
     */
    static Map<String, Object> findResultData(CardSearchFragment fragment, String appId) {
        for (Map<String, Object> data : fragment.resultData) {
            if (appId.equals(data.get("app_id"))) {
                return data;
            }
        }
        return null;
    }

    /**
     * Hides the loading view, resets keyword to empty so the same text can be searched again, and
     * empties the list.
     */
    protected final void clearSearch() {
        loadingView.hideLoading();
        keyword = "";
        resultData.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(cardStateReceiver);
    }
}
