/*
 * Lists the apps the user follows in a pull-to-refresh list, fetched 45 at a time. Each AppBean
 * becomes a map: the mapKeys entries feed the adapter's views by index, and the extra appId/app_id
 * and appName keys serve lookups. findItemByAppId and updateAppItem let the listener classes
 * change one row in place. loadSubscriptions handles both the first load and paging, and the
 * refresh, load-more and loading-view listeners call back into it. The app-status listener and the
 * info-changed receiver are registered in onCreate and removed in onDestroy.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.AllSchoolAppResponseType2;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MySubscriptionListActivity extends SwipeBackActivity{

	Context context = this;
	AppListAdapter subscriptionAdapter = null;
	FanrRefreshListView listView;
	boolean hasMore;
	List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
	private int[] itemLayout = new int[] {R.layout.personal_subscription_list_item };
	/**
	 * Index i of mapKeys binds to index i of viewIds: the icon path goes to app_icon, the name to
	 * app_name and the description to app_describe.
	 */
	String[] mapKeys = new String[] { "IMAGE_HEAD_PATH", "app_name", "app_describe" };
	private int[] viewIds = new int[] { R.id.app_icon,R.id.app_name,R.id.app_describe };
	private WhistleApplication whistleApp = null;
	private NativeAppManager appManager;
	
	static Map<String, Object> buildAppItem(MySubscriptionListActivity activity, AppBean bean) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", bean.getApp_id());
		map.put("appName", bean.getApp_name());
		map.put(activity.mapKeys[0], bean.getIcon());
		map.put(activity.mapKeys[1], bean.getApp_name());
		map.put(activity.mapKeys[2], bean.getDescribe());
		map.put("app_id", bean.getApp_id());
		return map;
	}
	
	/**
	 * Scans dataList linearly on the "app_id" entry and returns the first match, or null when no
	 * row has that id; every row must hold a non-null String under "app_id", which buildAppItem
	 * stores.
	 */
	static Map<String, Object> findItemByAppId(MySubscriptionListActivity activity, String appId) {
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
	
	/**
	 * Writes the same keys as buildAppItem into an existing map, so the row keeps its object
	 * identity and its place in dataList.
	 */
	static void updateAppItem(MySubscriptionListActivity activity, Map<String, Object> map, AppBean bean) {
		map.put("appId", bean.getApp_id());
		map.put("appName", bean.getApp_name());
		map.put(activity.mapKeys[0], bean.getIcon());
		map.put(activity.mapKeys[1], bean.getApp_name());
		map.put(activity.mapKeys[2], bean.getDescribe());
		map.put("app_id", bean.getApp_id());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_personal_subscription);
		setIphoneTitle(R.string.user_personal_subscription);
		whistleApp = (WhistleApplication) getApplication();
		appManager = whistleApp.nativeAppManager;
		
		// Runs before listView is assigned below, which is why loadSubscriptions checks listView
		// for null.
		loadSubscriptions(false);
		Map<Integer,String[]> keyMap = new HashMap<Integer,String[]>();
		keyMap.put(R.layout.personal_subscription_list_item, mapKeys);
		Map<Integer,int[]> viewIdMap = new HashMap<Integer, int[]>();
		viewIdMap.put(R.layout.personal_subscription_list_item, viewIds);
		
		listView = (FanrRefreshListView)findViewById(R.id.subscription_lv);
		subscriptionAdapter = new AppListAdapter(context, dataList, itemLayout, keyMap, viewIdMap,
				DensityUtils.dip2px(context, 60f),
				DensityUtils.dip2px(context, 30f));
		listView.setAdapter(subscriptionAdapter);
		listView.setOnLoadMoreListener(new SubscriptionLoadMoreListener(this));
		listView.setOnRefreshListener(new SubscriptionRefreshListener(this));
		listView.setOnItemClickListener(new SubscriptionItemClickListener(this));
		appManager.addListener(appChangeListener);
		setLoadingViewListener(new SubscriptionLoadingListener(this));
		BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.app_info_changed");
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		listView.reset();
	}
	/**
	 * Field initializers run when the activity is constructed, so these objects already exist when
	 * onCreate registers them.
	 */
	private NativeAppManager.AppStatusListener appChangeListener = new SubscriptionListListener(this);
	View.OnClickListener clickListener = new SubscriptionManageButtonListener(this);
	private BroadcastReceiver receiver = new AppInfoChangedReceiver(this);
	@Override
	protected View createRightView() {
		View view = generateTextRightView(R.string.manage);
		view.setOnClickListener(new SubscriptionManageClickListener(this));
		return view;
	}

	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}

	
	/**
	 * 加载订阅
	 * @param onLoadMore 是否加载更多
	 */
	final void loadSubscriptions(boolean onLoadMore) {
		// Offline: any load-more in progress is stopped; if rows are already shown only a toast
		// appears, otherwise the loading view goes to state 4.
		if(!WhistleUtils.isNetworkConnected(context)) {
			if(listView!=null) listView.onLoadMoreComplete();
			if(dataList.size()>0) {
				CustomToast.createWithText(context.getString(R.string.network_Unavailable),Toast.LENGTH_SHORT).show();
			}else{
				setLoadingViewState(4);
			}
			return ;
		}
		setLoadingViewState(1);
		final int limit = 45;
		// Paging uses the number of rows already loaded as the offset: with 45 rows shown,
		// load-more asks for offset 45 and limit 45, while a refresh always restarts at 0.
		int offset = onLoadMore ? dataList.size() : 0;
		
		WhistleApi api = WhistleApi.getInstance();
		SubscriptionLoadCallback callback = new SubscriptionLoadCallback(this, onLoadMore);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		// The Type tells the request how to parse the GET response into the expected generic
		// result.
		Type type = new AllSchoolAppResponseType2(api).getType();
		HttpExecutor.execute(new HttpRequestTask(100030, "m=app&a=GetFollowAppList", params, callback, type,
				HttpRequest.HttpMethod.GET));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.removeListener(appChangeListener);
		BroadcastUtils.unregisterReceiver2(receiver);
	}
	
}
