/*
 * Turns a successful search reply into the rows shown by AppSearchFragment2. An empty or missing
 * list switches the loading view to its empty-results state and leaves the earlier rows in place.
 * Otherwise each AppBean becomes a HashMap keyed by the fragment's itemKeys plus "app_id". The
 * maps replace resultData, the beans replace appList, and the adapter redraws once. Ratings are
 * rounded up to the next half, so an average of 3.2 becomes ceil(6.4)/2 = 3.5.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.CategoryNames;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchCallback extends LoadingResponseCallback {
	final AppSearchFragment2 fragment;

	SearchCallback(AppSearchFragment2 fragment, AnanLoadingView loadingView) {
		super(loadingView);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HttpRequestTask task) {
		DataObject<GetAllSchoolAppResultBean> object =
				(DataObject<GetAllSchoolAppResultBean>) task.data;
		GetAllSchoolAppResultBean bean = object.getData();

		// Treats a missing body, a missing list and an empty list alike.
		if (null == bean || null == bean.getList_data() || 0 == bean.getList_data().size()) {
			fragment.loadingView.setStateWithEmptyRes(
					0,
					R.string.search_results_empty,
					R.drawable.icon_app_or_file_empty);
		} else {
			fragment.loadingView.hideLoading();
			fragment.resultData.clear();
			List<AppBean> appList = bean.getList_data();
			for (AppBean app : appList) {
				Map<String, Object> map = new HashMap<>();
				map.put(fragment.itemKeys[0], app.getIcon());
				map.put(fragment.itemKeys[1], UiUtils.highlightText(fragment.context, app.getApp_name(),
						fragment.searchKeyword));
				map.put(fragment.itemKeys[2], app.getDescribe());
				map.put(fragment.itemKeys[3], WhistleUtils.createAppClickListener(fragment.context, app));
				boolean collection;
				if (app.isRecommend()) {
					collection = !app.getIsCanelRecomend();
				} else {
					collection = app.isCollection();
				}
				map.put(fragment.itemKeys[4], collection);
				// The callback is handed this same map so it can write the new collected flag back
				// into the row.
				map.put(fragment.itemKeys[5], new CollectCallback(fragment, app, fragment.context, fragment.appManager, map));
				// 应用是否是新
				map.put(fragment.itemKeys[6], app.isNewApp());
				// 应用评分
				map.put(fragment.itemKeys[7], (float) (Math.ceil(app.getScore().getAverage() * 2) / 2));
				// 应用简介
				map.put(fragment.itemKeys[8], "简介: " + app.getDescribe());
				// 应用分类
				String cate = "其它";
				// Category codes missing from CategoryNames.nameMap keep the default "其它".
				if (CategoryNames.nameMap.containsKey(app.getCategory())) {
					cate = CategoryNames.nameMap.get(app.getCategory());
				}
				map.put(fragment.itemKeys[9], cate);
				map.put(fragment.itemKeys[10], "人气 " + app.getAppPopularity());
				// app_id is not one of itemKeys; AppInfoReceiver and CollectionChangeListener look
				// rows up by it.
				map.put("app_id", app.getApp_id());

				fragment.resultData.add(map);
			}
			// appList is replaced right after resultData is rebuilt, so both describe the same
			// search.
			fragment.appList.clear();
			fragment.appList.addAll(appList);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
