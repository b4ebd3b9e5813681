/*
 * Wraps another callback. When the response's DataObject reports success, the whole request task
 * is stored in the static WhistleApi.cachedResult, and then the wrapped callback runs whether or
 * not it succeeded.
 */
package com.prirarix.whistle.common.http;

final class CachedResponseCallback extends LoadingResponseCallback {
    final WhistleApi context;

	CachedResponseCallback(WhistleApi whistleapi, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		if (((DataObject)httprequesttask.data).isOk())
			WhistleApi.cachedResult = httprequesttask;
		callback.handleResponse(httprequesttask);
	}

	final LoadingResponseCallback callback;
}
