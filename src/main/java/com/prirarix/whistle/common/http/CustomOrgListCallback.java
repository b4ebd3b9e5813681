/*
 * Wraps another callback. On a successful response it replaces the application's GroupManager
 * group list with the group_info of the returned CustomOrgListBean and persists that list with
 * saveGroups. The wrapped callback gets the task in every case, failures included.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.manager.GroupManager;

import java.util.List;

final class CustomOrgListCallback extends LoadingResponseCallback {
    final WhistleApi context;

	CustomOrgListCallback(WhistleApi whistleapi, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		DataObject dataobject = (DataObject)httprequesttask.data;
		if (dataobject.isOk()) {
			GroupManager groupmanager = context.application.groupManager;
			CustomOrgListBean customorglistbean = (CustomOrgListBean)dataobject.getData();
			List list = customorglistbean.getGroup_info();
			// A null list leaves the stored groups untouched, while an empty list clears them and
			// saves an empty set.
			if (list != null) {
				groupmanager.groups.clear();
				groupmanager.groups.addAll(list);
				groupmanager.saveGroups();
			}
		}
		callback.handleResponse(httprequesttask);
	}

	final LoadingResponseCallback callback;
}
