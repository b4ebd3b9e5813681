/*
 * Wraps another callback. On a successful response it asks the application's GroupManager to
 * fetchGroups, then passes the task on to the wrapped callback whatever the outcome.
 */
package com.prirarix.whistle.common.http;

public final class ManagerRefreshCallback extends LoadingResponseCallback { final WhistleApi context;

	public ManagerRefreshCallback(WhistleApi whistleapi, LoadingResponseCallback loadingresponsecallback) {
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
