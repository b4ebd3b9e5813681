/*
 * Implements a live app search screen: text typed into searchEdit is sent to the server through
 * the attached listener classes, and SearchCallback turns the reply into one map per app in
 * resultData, which AppListAdapter draws using itemKeys. Every helper class holds a back-reference
 * to this fragment and reads or writes its package-private fields directly, so those fields are
 * shared state. Rows stay current after a search through two channels: collectionListener
 * registered with the native app manager, and the broadcast receiver registered when the view is
 * built. keyword holds the text last searched, while searchKeyword holds the text used for
 * highlighting.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistleui.AnanEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppSearchFragment2 extends BaseFragment {
	/**
	 * Typing one of these prefixes, in any letter case, makes the results highlight only the text
	 * that follows the prefix.
	 */
	private final String testPrefix = "//TEST";
	private final String devPrefix = "//DEV";

	/**
	 * Must be set by the host before the cancel button is tapped, since BackClickListener2 calls
	 * it without a null check.
	 */
	OnBackListener backListener;
	private BaseActivity baseActivity;
	View rootView;
	AnanEditText searchEdit;
	View cleanButton;
	private View cancelButton;
	AppListAdapter adapter;
	private ListView resultList;
	String searchKeyword;
	protected String keyword;
	AnanLoadingView loadingView;
	NativeAppManager appManager;
	private NativeAppManager.AppStatusListener collectionListener = new CollectionChangeListener(this);

	private int[] itemLayout = {R.layout.app_center_search_item};
	/**
	 * Row map keys, parallel to itemViewIds: both hold 11 entries, and indexes 4 and 5 point at
	 * the same app_add_icon view, one for the collected flag and one for its click callback. Other
	 * classes use these keys by index, so reordering them breaks those classes.
	 */
	String[] itemKeys = {"app_icon", "app_name", "app_describe", "item_click", "isCollection", "collectionClick",
			"app_new_tip", "app_rating", "app_disc", "app_category", "app_top"};
	private int[] itemViewIds = {R.id.app_icon, R.id.app_name, R.id.app_describe, R.id.container, R.id.app_add_icon,
			R.id.app_add_icon, R.id.app_new_tip_bg, R.id.service_rating, R.id.tv_service_disc, R.id.app_category,
			R.id.app_top};
	/**
	 * One map per search hit, filled by SearchCallback and cleared by resetSearch; appList holds
	 * the AppBean objects for the same search.
	 */
	List<Map<String, Object>> resultData = new ArrayList<>();
	List<AppBean> appList = new ArrayList<>();
	BroadcastReceiver receiver = new AppInfoReceiver(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		baseActivity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager must be set before registerListener, which adds collectionListener to it.
		appManager = app.nativeAppManager;
		registerListener();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_app_search, container, false);
		searchEdit = (AnanEditText) rootView.findViewById(R.id.item_search_et);
		cleanButton = rootView.findViewById(R.id.item_search_clean_btn);
		cancelButton = rootView.findViewById(R.id.btn_search_cancel);
		loadingView = (AnanLoadingView) rootView.findViewById(R.id.fm_search_loading);
		resultList = (ListView) rootView.findViewById(R.id.fm_search_lv_result);

		Map<Integer, String[]> keyMap = new HashMap<>();
		Map<Integer, int[]> imageMap = new HashMap<>();
		keyMap.put(itemLayout[0], itemKeys);
		imageMap.put(itemLayout[0], itemViewIds);

		// The adapter is given resultData itself, so in-place changes to that list followed by
		// notifyDataSetChanged update the screen.
		adapter = new AppListAdapter(context, resultData, itemLayout, keyMap, imageMap, ImageLoaderUtils.appDefaultHeadOptions);
		adapter.viewBinder = new ItemViewBinder(this);
		resultList.setAdapter(adapter);

		// 注册广播
		BroadcastUtils.registerReceiver2(receiver,
				"com.prirarix.whistle.app_is_new_info_changed",
				"com.prirarix.whistle.action_service_hot_changed"
		);

		cleanButton.setOnClickListener(new ClearClickListener(this));
		cancelButton.setOnClickListener(new BackClickListener2(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setTimeoutListener(new SearchEditListener(this));
		searchEdit.setOnKeyListener(new KeyEnterListener(this));
		loadingView.listener = new LoadingRetryListener(this);

		return rootView;
	}

	protected void search(String keyword) {
		// Nothing is sent when the network check fails; the check is handed the loading view.
		if (WhistleUtils.checkNetworkWithLoading(context, loadingView)) {
			loadingView.setState(1);
			searchKeyword = keyword;

			// 内测模式与开发者模式应用搜索
			Locale local = Locale.getDefault();
			// Example: "//testfoo" upper-cases to "//TESTFOO", is longer than 6 characters and
			// starts with "//TEST", so searchKeyword becomes "foo"; a bare "//TEST" is not longer
			// than the prefix and stays as typed.
			if (keyword.length() > testPrefix.length() && keyword.toUpperCase(local).startsWith(testPrefix)) {
				searchKeyword = keyword.substring(testPrefix.length());
			} else if (keyword.length() > devPrefix.length() && keyword.toUpperCase(local).startsWith(devPrefix)) {
				searchKeyword = keyword.substring(devPrefix.length());
			}

			// The request carries keyword as passed in, prefix included; only the highlighting
			// uses the shortened searchKeyword.
			WhistleApi.getInstance().searchApp(keyword, "opening", new SearchCallback(this, loadingView));
		}
	}

	protected void resetSearch() {
		loadingView.hideLoading();
		// Clearing keyword makes SearchEditListener treat the next timeout with the same text as a
		// new search.
		keyword = "";
		resultData.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reruns the last keyword; CollectCallback calls this when the server answers with status
	 * 60082.
	 */
	public void retrySearch() {
		search(keyword);
	}

	private void registerListener() {
		appManager.addListener(collectionListener);
	}

	private void unregisterListener() {
		appManager.removeListener(collectionListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the add in onResume, so the fragment is not notified of collection changes
		// while paused.
		unregisterListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerListener();
		// Focus and show IME
		if (!isHidden() && rootView.isLayoutRequested()) {
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FocusOnLayoutListener(this));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// searchEdit is null until createContentView has run.
		if (searchEdit != null) {
			// Hiding empties the box and the results and closes the keyboard; showing focuses the
			// box and opens the keyboard again.
			if (hidden) {
				searchEdit.setText("");
				resetSearch();
				searchEdit.clearFocus();
				WhistleUtils.hideSoftInput(context);
				baseActivity.setHideIMEWithoutEt(false);
			} else {
				// Focus and show IME
				searchEdit.setFocusable(true);
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
				WhistleUtils.showSoftInput2(context, searchEdit);
				baseActivity.setHideIMEWithoutEt(true);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterListener();
		// The receiver registered in createContentView is released only here, so it stays active
		// while the fragment is paused or hidden.
		BroadcastUtils.unregisterReceiver2(receiver);
	}

	public interface OnBackListener {
		void onBack();
	}
}
