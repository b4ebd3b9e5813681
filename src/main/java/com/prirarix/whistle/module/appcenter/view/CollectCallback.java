/*
 * Handles the outcome of collecting or uncollecting one app from a search row. After the base
 * class updates its state, it recomputes the collected flag, stores it in the row under
 * itemKeys[4], redraws the list and shows a success toast. On errors it either reruns the search
 * or shows the server message.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.listener.AppCollectionListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.Map;

final class CollectCallback extends AppCollectionListener {
	final AppSearchFragment2 fragment;
	/**
	 * The same map instance SearchCallback put into resultData, so writing here changes the
	 * visible row.
	 */
	final Map itemMap;

	CollectCallback(AppSearchFragment2 fragment, AppBean app, Context context, NativeAppManager nativeAppManager, Map map) {
		super(app, context, nativeAppManager);
		this.fragment = fragment;
		this.itemMap = map;
	}

	@Override
	public void updateCollectionState() {
		super.updateCollectionState();

		boolean isCollected;
		// Recommended apps count as collected unless their recommendation was cancelled; others
		// use their own collection flag, the same rule SearchCallback applies.
		if (app.isRecommend()) {
			isCollected = !app.getIsCanelRecomend();
		} else {
			isCollected = app.isCollection();
		}
		itemMap.put(fragment.itemKeys[4], isCollected);
		fragment.adapter.notifyDataSetChanged();
		int toastMsgId = isCollected ? R.string.add_succeed : R.string.cancel_succeed;
		CustomToast.createWithResource(fragment.activity, toastMsgId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(DataObject<Object> object) {
		super.onError(object);
		if (object.getStatus() == 60082) {
			CustomToast.createWithResource(fragment.activity, R.string.app_data_not_synchronous, Toast.LENGTH_SHORT).show();
			fragment.retrySearch();
		} else {
			CustomToast.createWithText(object.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
