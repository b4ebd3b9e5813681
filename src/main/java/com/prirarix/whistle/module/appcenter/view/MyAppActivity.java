/*
 * Shows the user's added apps in a four-column grid under a fixed header line. onCreate first
 * fills the list from a per-user JSON cache in shared preferences, so entries can appear before
 * any network reply. It then wraps the app adapter in a header/footer wrapper and calls
 * refreshApps to fetch the full collection list. An app-status listener and a broadcast receiver
 * are registered in onCreate and removed in onDestroy, and the manage button is enabled only while
 * the list has entries.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.AppBeanListType;
import com.prirarix.whistle.common.manager.ContextHolder;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.recycler.base.CommonRecyclerAdapter;
import com.prirarix.whistle.common.utils.recycler.wrapper.HeaderFooterWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyAppActivity extends SwipeBackActivity {
	private RecyclerView appRecyclerView = null;
	View manageView;
	/**
	 * 服务中心链接
	 */
	private View serviceCenterLinkView;
	
	private final String cacheListKey = "service_cache_list";
	
	HeaderFooterWrapper gridAdapter = null;	
	private CommonRecyclerAdapter appAdapter = null;
	List<AppBean> appList;
	
	private NativeAppManager appManager = null;
	
	ContextHolder localAppInfoManager = null;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service_layout);
		setIphoneTitle("我的应用");
		
		BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.action_receive_service_manager_edit");
		serviceCenterLinkView = findViewById(R.id.tv_service_center_link);
		serviceCenterLinkView.setOnClickListener(new AppCenterClickListener2(this));
		// ======= 网格 =======
		appRecyclerView = (RecyclerView) findViewById(R.id.gv_app_added);
		appRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
		
		/*
		 * 本地缓存的应用
		 */
		localAppInfoManager = new ContextHolder(this);
		// The cache key is the current user's id plus "_service_cache_list", so each account keeps
		// its own list; an empty or missing string leaves an empty list.
		try {
			String userId = application.getCurrentUserId();
			List<AppBean> cachedList = new ArrayList<AppBean>();
			String json = localAppInfoManager.context.getSharedPreferences("local_app_infos", 0)
					.getString(userId + "_service_cache_list", "");
			LogUtils.debug("LocalAppInfoManager", "readList = " + json);
			if (!TextUtils.isEmpty(json)) {
				// The Type object passes the generic List<AppBean> element type to Gson, which a
				// plain class literal cannot do.
				Type type = new AppBeanListType(localAppInfoManager).getType();
				cachedList = (List<AppBean>) WhistleUtils.gson.fromJson(json, type);
			}
			appList = cachedList;
			manageView.setEnabled(!CollectionUtils.isEmpty(appList));
		} catch (Exception e) {
			e.printStackTrace();
			appList = new ArrayList<AppBean>();
		}
		setLoadingViewListener(new LoadingViewListener(this));
		
		appManager = application.nativeAppManager;
		appManager.addListener(appChangeListener);
		appAdapter = new MyAppAdapter(this, this, R.layout.item_my_service, appList);
		// The RecyclerView is given the wrapper rather than appAdapter, so the header added below
		// can be shown along with the items.
		gridAdapter = new HeaderFooterWrapper(appAdapter);
		TextView headerView = new TextView(this);
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		headerView.setPadding(DensityUtils.dip2px(this, 16f), DensityUtils.dip2px(this, 12f),
				DensityUtils.dip2px(this, 16f), 0);
		headerView.setTextColor(Color.GRAY);
		headerView.setBackgroundColor(Color.WHITE);
		headerView.setIncludeFontPadding(false);
		headerView.setText("首页默认显示前11个");
		gridAdapter.addHeaderView(headerView);
		appRecyclerView.setAdapter(gridAdapter);
		refreshApps();
	}
	
	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}
	
	/**
	 * 右侧编辑
	 */
	@Override
	protected View createRightView() {
		manageView = generateTextRightView("管理");
		manageView.setOnClickListener(new ManageClickListener(this));
		manageView.setEnabled(!CollectionUtils.isEmpty(appList));
		return manageView;
	}
	
	/**
	 * With no network, cached entries stay on screen and state 4 is set only when nothing is
	 * cached. Otherwise state 1 is set and the whole collection is requested in one page (offset
	 * 0, limit 10000), with FavoriteListCallback handling the reply.
	 */
	final void refreshApps() {
		if (!WhistleUtils.checkNetworkAndToast(this)) {
			if (CollectionUtils.isEmpty(appList)) {
				setLoadingViewState(4);
			}
		} else {
			setLoadingViewState(1);
			WhistleApi.getInstance().getCollectionList(0, 10000, new FavoriteListCallback(this));
		}
	}
	
	private NativeAppManager.AppStatusListener appChangeListener = new MyAppManagerListener(this);
	
	private BroadcastReceiver receiver = new ServiceEditReceiver(this);
	
	/**
	 * Bound to the main looper, so its messages run on the UI thread whichever thread sends them.
	 */
	Handler handler = new RefreshHandler(this, Looper.getMainLooper());
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener and receiver added in onCreate; without this, the application's app
		// manager would keep calling into a destroyed activity.
		appManager.removeListener(appChangeListener);
		BroadcastUtils.unregisterReceiver2(receiver);
	}
}
