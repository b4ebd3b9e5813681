/*
 * Handles clicks on an app's recommend or favorite icon. With network, a throttled click shows a
 * loading dialog and sends one of four requests chosen by the app's flags. A recommended app gets
 * its cancelled recommendation undone or its recommendation cancelled; any other app is removed
 * from or added to favorites. Each callback holds this listener and updates the app, the icon, the
 * optional params map and the dialog, while synced decides how an out-of-sync reply is handled.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.appcenter.view.AppSearchFragment;

import java.util.Map;

public final class AppRecommendListener extends ThrottledClickListener {
	/**
	 * Must be an Activity whenever synced is true, because the out-of-sync handling casts it in
	 * order to finish it.
	 */
	Context context;
	AppBean app;
	NativeAppManager manager;
	AppSearchFragment listAdapter;
	Map<String, Object> params;
	/**
	 * Callbacks write the new state under keys[4], so when params and keys are both given, keys
	 * needs at least five entries.
	 */
	String[] keys;
	Dialog progressDialog;
	ImageView iconView;
	/**
	 * When true, the clicked view is not stored as the icon, so iconView must already be set.
	 */
	boolean synced = false;

	public AppRecommendListener(Context context, AppBean app, NativeAppManager manager, AppSearchFragment listAdapter,
			Map<String, Object> params, String[] keys) {
		this.context = context;
		this.app = app;
		this.manager = manager;
		this.listAdapter = listAdapter;
		this.params = params;
		this.keys = keys;
	}

	@Override
	public final void onThrottledClick(View v) {
		if (!WhistleUtils.checkNetworkAndToast(context)) {
			return;
		}

		// Shown before the request; the callback dismisses it when the reply arrives.
		progressDialog = WhistleUtils.showLoadingDialog(context, "", false);

		if (!synced) {
			// The clicked view must be an ImageView, because callbacks set its selected state to
			// show the result.
			iconView = (ImageView) v;
		}

		if (app.isRecommend()) {
			if (app.getIsCanelRecomend()) {// 撤销取消推荐
				manager.undoCancelRecommend(WhistleApplication.getInstance().getCurrentUserId(), app.getApp_id(),
						new RecommendAddCallback(this, this));
			} else {// 取消推荐
				manager.cancelRecommend(WhistleApplication.getInstance().getCurrentUserId(), app.getApp_id(),
						new RecommendRemoveCallback(this, this));
			}

		} else {
			if (app.isCollection()) {// 取消收藏
				manager.removeFavorite(app.getApp_id(), app.getApp_name(), new CollectCallback(this, this));
			} else {// 收藏
				manager.addFavorite(app.getApp_id(), app.getApp_name(), new CollectionAddCallback(this, this));
			}
		}
	}

	/** 应用数据未同步：详情页关闭并通知列表刷新，搜索列表收起 */
	static void handleOutOfSync(AppRecommendListener listener) {
		// Unlike the callbacks' copy of these steps, this shows the toast even when there is no
		// list adapter to collapse.
		CustomToast.createWithResource(listener.context, R.string.app_data_not_synchronous, Toast.LENGTH_SHORT).show();
		if (listener.synced) {
			Intent intent = new Intent();
			intent.putExtra("app_delete_flag", true);
			((Activity) listener.context).setResult(Activity.RESULT_OK, intent);
			((Activity) listener.context).finish();
		} else if (listener.listAdapter != null) {
			listener.listAdapter.collapseSearch();
		}
	}

	/**
	 * Does nothing when no dialog was created or the dialog is already hidden.
	 */
	static void dismissProgress(AppRecommendListener listener) {
		if (listener.progressDialog != null && listener.progressDialog.isShowing()) {
			listener.progressDialog.dismiss();
		}
	}
}
