/*
 * Screen for subscribing to or unsubscribing from apps, with a search fragment above a paged list.
 * onCreate places a code-built loading view below the search box and sets up the search fragment
 * with its text and clear callbacks. It then requests the first page through loadApps and attaches
 * the adapter, its custom view binder and the list listeners. Each AppBean becomes a row map that
 * also carries click listeners, so each row's views act on their own bean. isSearching decides
 * whether Back closes the search or the screen, and newAppCount is broadcast when the screen
 * finishes.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.SchoolAppListType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.SubscriptionClickListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 服务管理
 *
 */
public class SubscriptionManageActivity extends SwipeBackActivity {

	Context context = this;
	AppListAdapter adapter = null;
	FanrRefreshListView listView;
	List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
	private int[] itemLayout = new int[] {R.layout.subscription_manage_list_item };
	/**
	 * viewIds and mapKeys are parallel arrays of eight entries each, and mapKeys[i] is bound to
	 * viewIds[i]. add_subscription appears at indices 3, 4 and 7, so the add button is the target
	 * of the subscribe listener, the subscribed flag and the hide flag.
	 */
	private int[] viewIds = new int[] { R.id.app_icon , R.id.app_name,
			R.id.app_describe, R.id.add_subscription, R.id.add_subscription,
			R.id.container, R.id.sub_app_new_tip_bg, R.id.add_subscription };
	
	String[] mapKeys = new String[] { "IMAGE_HEAD_PATH", "app_name",
			"app_describe", "add_subscription", "subscription_panel",
			"item_click", "app_new_tip", "hide_btn" };
	NativeAppManager appManager;
	private WhistleApplication whistleApp = null;
	List<AppBean> appList = new ArrayList<AppBean>();
	
	boolean loadedOnce = false;
	int newAppCount = 0;
	private ViewGroup container;
	private FrameLayout searchContainer;
	private AppSearchFragment managerFragment;
	
	/**
	 * Builds one row: icon, name and description for display, a SubscriptionClickListener for the
	 * add button, an AppDetailClickListener for the whole item, the subscribed and new-app flags,
	 * and the app id used by findItemByAppId. The subscribe listener reads adapter and listView
	 * from the activity when the row is built, so rows must be built after onCreate has set both.
	 */
	static Map<String, Object> buildAppItem(SubscriptionManageActivity activity, AppBean bean) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(activity.mapKeys[0], bean.getIcon());
		map.put("identity", WhistleUtils.Identity.APP_DEFAULT);
		map.put(activity.mapKeys[1], bean.getApp_name());
		map.put(activity.mapKeys[2], bean.getDescribe());
		map.put(activity.mapKeys[3],
				new SubscriptionClickListener(activity.context, bean, activity.appManager, activity.listView, map,
						activity.mapKeys, activity.adapter));
		map.put(activity.mapKeys[5], new AppDetailClickListener(activity, bean));
		boolean subscribe = bean.isSubscribe();
		map.put(activity.mapKeys[4], subscribe);
		map.put(activity.mapKeys[7], bean.getIssubscription());
		map.put(activity.mapKeys[6], bean.isNewApp());
		map.put("app_id", bean.getApp_id());
		return map;
	}
	
	/**
	 * Returns the first row whose "app_id" equals appId, or null if there is none; each row must
	 * hold a non-null String under that key.
	 */
	static Map<String, Object> findItemByAppId(SubscriptionManageActivity activity, String appId) {
		Iterator<Map<String, Object>> iterator = activity.dataList.iterator();
		Map<String, Object> map;
		while (iterator.hasNext()) {
			map = iterator.next();
			if (((String) map.get("app_id")).equals(appId)) {
				return map;
			}
		}
		map = null;
		return map;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_subscription_manage);
		setIphoneTitle(R.string.subscription_manage);
		hideTitleDivider();

		setHideIMEWithoutEt(true);
		whistleApp = (WhistleApplication) getApplication();
		appManager = whistleApp.nativeAppManager;
		container = (ViewGroup) findViewById(R.id.container);
		searchContainer = (FrameLayout)findViewById(R.id.act_subscription_fl_search);
		// Created in code rather than in the layout. The RelativeLayout params with a BELOW rule
		// place it under the search box, which takes effect only if container is a RelativeLayout.
		loadingView = new AnanLoadingView(context);
		
		listView = (FanrRefreshListView) findViewById(R.id.subscription_lv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		params.addRule(RelativeLayout.BELOW,searchContainer.getId());
		loadingView.setLayoutParams(params);
		container.addView(loadingView);
		managerFragment = new AppSearchFragment();
		// These fragment fields are set before the transaction is committed, so they are in place
		// when the fragment builds its views.
		managerFragment.contentView = searchContainer;
		managerFragment.mode = 1;
		managerFragment.textListener = new SearchEditCallback(this);
		managerFragment.clearListener = new ClearSearchListener(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.act_subscription_fl_search, managerFragment).commit();
		loadApps(false);
		Map<Integer, String[]> keyMap = new HashMap<Integer, String[]>();
		keyMap.put(R.layout.subscription_manage_list_item, mapKeys);
		Map<Integer, int[]> viewIdMap = new HashMap<Integer, int[]>();
		viewIdMap
				.put(R.layout.subscription_manage_list_item, viewIds);
		adapter = new AppListAdapter(context, dataList, itemLayout, keyMap,
				viewIdMap, DensityUtils.dip2px(context, 60f), DensityUtils
						.dip2px(context, 30f));
		adapter.viewBinder = new SubscriptionViewBinder(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new SubscriptionRefreshListener2(this));

		listView.setOnLoadMoreListener(new SubscriptionSwipeRefreshListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		registerAppListeners();
		loadingView.listener = new RefreshListener(this);
	}
	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}
	
	
	AnanLoadingView loadingView;
	/**
	 * 加载应用列表信息
	 * @param loadMore 是否加载更多
	 */
	public final void loadApps(boolean loadMore) {
		// Offline: the loading view goes to state 4 with its click listener cleared, and a toast
		// always shows, even when rows are already listed.
		if(!WhistleUtils.isNetworkConnected(context)) {
			loadingView.setState(4);
			loadingView.setOnClickListener(null);
			CustomToast.createWithText(context.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
			return;
		}
		loadingView.setState(1);
		int limit = 45;
		// Same paging as the subscription list: the offset is the row count on load-more and 0
		// otherwise, with 45 per page, and list_type is sent as "subscription".
		int offset = loadMore?dataList.size():0;
		WhistleApi api = WhistleApi.getInstance();
		SubscriptionLoadCallback2 subscriptionLoadCallback = new SubscriptionLoadCallback2(this,loadMore);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("list_type", "subscription");
		Type type = new SchoolAppListType(api).getType();
		HttpExecutor.execute(new HttpRequestTask(400001, "m=app&a=opening", params,
				subscriptionLoadCallback, type, HttpRequest.HttpMethod.GET));
	}

	final void registerAppListeners() {
		appManager.addListener(appChangeListener);
		BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.app_is_new_info_changed");
	}
	final void unregisterAppListeners() {
		appManager.removeListener(appChangeListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		unregisterAppListeners();
	}
	@Override
	protected void onPause() {
		super.onPause();
		registerAppListeners();
	}

	private NativeAppManager.AppStatusListener appChangeListener = new SubscriptionAppListener(this);

	private BroadcastReceiver receiver = new NewAppReceiver(this);
	boolean isSearching;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterAppListeners();
		BroadcastUtils.unregisterReceiver2(receiver);
	}
	
	@Override
	public void onBackPressed() {
		// While a search is open, Back collapses it instead of leaving the screen.
		if ( isSearching ) {
			managerFragment.collapseSearch();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request 194 with RESULT_OK and app_delete_flag true triggers a full reload.
		// The footer is reset, the rows are cleared and the adapter is notified before reloading
		// from offset 0, so no stale row stays visible meanwhile. data is read only with RESULT_OK
		// and must then be non-null.
		if(requestCode==194 && resultCode == RESULT_OK){
			boolean delete_flag = data.getBooleanExtra("app_delete_flag", false);
			if(delete_flag){
				listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
				dataList.clear();
				adapter.notifyDataSetChanged();
				loadApps(false);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
		// Sent each time the screen finishes, including through Back, which calls finish;
		// newAppCount starts at 0 and carries whatever other code has set by then.
		BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.action_app_center_new_app_count", newAppCount);
	}

}
