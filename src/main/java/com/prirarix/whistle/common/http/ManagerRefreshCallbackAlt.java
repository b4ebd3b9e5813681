/*
 * Same logic as ManagerRefreshCallback with package-private access: a successful response triggers
 * GroupManager.fetchGroups, and the wrapped callback runs afterwards in both cases.
 */
package com.prirarix.whistle.common.http;

final class ManagerRefreshCallbackAlt extends LoadingResponseCallback {
    final WhistleApi context;

	ManagerRefreshCallbackAlt(WhistleApi whistleapi, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		if (((DataObject)httprequesttask.data).isOk())
			context.application.groupManager.fetchGroups();
		callback.handleResponse(httprequesttask);
	}

	final LoadingResponseCallback callback;
}
