/*
 * Updates the new-app marker of a search result row when a broadcast reports that an app's
 * new-info state changed.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.Map;

final class AppSearchReceiver extends BroadcastReceiver {

	private final AppSearchFragment fragment;

	AppSearchReceiver(AppSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.prirarix.whistle.app_is_new_info_changed")) {
			AppBean app = (AppBean) intent.getSerializableExtra("data");
			if(app!=null){
				Map<String, Object> item = null;
				// Rows are matched by the "app_id" value that showResults puts in every row; the
				// first match ends the loop.
				for (Map<String, Object> map : fragment.resultData) {
					if(((String)map.get("app_id")).equals(app.getApp_id())){
						item = map;
						break;
					}
				}
				if(item != null){
					// Only the marker key at index 6 is rewritten, taken from the key set of the
					// fragment's current mode, and the list is redrawn only when a row matched.
					if(fragment.mode == 0){
						item.put(fragment.itemFrom[6], app.isNewApp());
					} else {
						item.put(fragment.subItemFrom[6], app.isNewApp());
					}
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
