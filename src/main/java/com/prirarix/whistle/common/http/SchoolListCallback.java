/*
 * Chains two requests: the first response's data is a base address, and from it a GET for the
 * school list is built. That second request reports straight to the outer callback. A failed first
 * response, or one with null data, is forwarded to the callback unchanged.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;

public final class SchoolListCallback extends LoadingResponseCallback {
	public SchoolListCallback(WhistleApi whistleapi, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		DataObject dataobject = (DataObject)httprequesttask.data;
		if (dataobject.isOk()) {
			String s = (String)dataobject.getData();
			// With no address there is nothing to chain, so the first response goes to the caller
			// as is.
			if (s == null) {
				callback.handleResponse(httprequesttask);
				return;
			}
			if (!s.contains("://"))
				s = (new StringBuilder("https://")).append(s).toString();
			HashMap hashmap = new HashMap();
			hashmap.put("device", "android");
			hashmap.put("version", WhistleUtils.getAppVersionName(context.application));
			java.lang.reflect.Type type = (new SchoolListResponseType(this)).getType();
			// Request id 100014 uses the outer callback directly, so its result bypasses this
			// class. The query string is formed by appending the service's conf-info path and then
			// "&a=getSchoolList".
			HttpExecutor.execute(new HttpRequestTask(100014, (new StringBuilder(String.valueOf(s))).append(context.application.serviceFactory.getConfInfoPath()).append("&a=getSchoolList").toString(), hashmap, callback, type, HttpRequest.HttpMethod.GET, true));
		} else {
			callback.handleResponse(httprequesttask);
		}
	}

    final WhistleApi context;
	final LoadingResponseCallback callback;
}
