/*
 * Toggles whether an app is a favorite. A throttled click asks NativeAppManager to add or remove
 * the app. CollectResultCallback flips the local flag and updates the shared CollectionManager
 * only when the server reports success. It also closes the loading dialog opened on click.
 */
package com.prirarix.whistle.common.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.CollectionManager;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class AppCollectListener extends ThrottledClickListener{
	
	public AppBean app;
	public View view;
	private Context context;
	private Dialog dialog;
	private NativeAppManager manager;
	

	public AppCollectListener(AppBean mApp, Context mContext,NativeAppManager mManager) {
		this.app = mApp;
		this.context = mContext;
		this.manager = mManager;
	}
			
	@Override
	public final void onThrottledClick(View v) {
		view = v;
		// When the network check fails no dialog is shown, but the add or remove request below is
		// still issued, and the callback's null check on dialog covers that case.
		if (WhistleUtils.checkNetworkAndToast(context)) {
			// 显示进度条
			dialog = WhistleUtils.showLoadingDialog(context, "", false);
		}
		// The request is the opposite of the current flag, so a favorite is removed and a
		// non-favorite is added.
		if (!app.isCollection()) {
			manager.addFavorite(app.getApp_id(), app.getApp_name(), new CollectResultCallback());
		} else {
			manager.removeFavorite(app.getApp_id(), app.getApp_name(), new CollectResultCallback());
		}
		
	}
	
	/**
	 * Flips the flag first, then copies the new value into the application's shared collection
	 * state. For an added app it also marks that a new collection exists.
	 */
	public void toggleCollection() {
		app.setIscollection(!app.isCollection());
		CollectionManager collectionManager = WhistleApplication.getInstance().sharedStateManager;
		if (app.isCollection()) {
			collectionManager.markHasNewCollection();
			collectionManager.addApp(app.getApp_id());
		} else {
			collectionManager.removeApp(app.getApp_id());
		}
	}
	/**
	 * Hook for subclasses, called with the failed response; it does nothing by default.
	 */
	public void onFailure(DataObject<Object> data) {
	}
	private final class CollectResultCallback extends LoadingResponseCallback {
		@Override
		public void handleResponse(HttpRequestTask task) {
			// Clears the throttle's last click time so the next click is not held back by the
			// interval.
			lastClickTime = 0;
			DataObject<?> d = (DataObject<?>) task.data;
			if (d.isOk()) {
				toggleCollection();
			} else {
				onFailure((DataObject<Object>) d);
			}
	
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
}
