/*
 * Chains a second request. If the first response succeeds and carries a non-empty string, that
 * string becomes a base address, and a GET for school info is sent there with domain, device,
 * version and an optional eb parameter. The wrapped callback is handed to that second request, so
 * on this path it sees only the second result. When the first response fails or is empty, the
 * callback gets the first task directly.
 */
package com.prirarix.whistle.common.http;

import android.text.TextUtils;

import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;

final class SchoolInfoCallback extends LoadingResponseCallback {
    final WhistleApi context;

	SchoolInfoCallback(WhistleApi whistleapi, String s, String s1, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		domain = s;
		extraData = s1;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		DataObject dataobject = (DataObject)httprequesttask.data;
		// The isEmpty check guards the String cast and the URL building below against a null or
		// blank payload.
		if (dataobject.isOk() && !TextUtils.isEmpty((CharSequence)dataobject.getData())) {
			String s = (String)dataobject.getData();
			if (!s.contains("://"))
				s = (new StringBuilder("https://")).append(s).toString();
			HashMap hashmap = new HashMap();
			hashmap.put("domain", domain);
			hashmap.put("device", "android");
			hashmap.put("version", WhistleUtils.getAppVersionName(context.application));
			// eb is added only when extraData is non-empty and the service factory reports it
			// enabled.
			if (!TextUtils.isEmpty(extraData) && context.application.serviceFactory.isEbEnabled())
				hashmap.put("eb", extraData);
			java.lang.reflect.Type type = (new SchoolCloudConfigResponseType(this)).getType();
			// The URL is the base plus getConfInfoPath() plus &a=getSchoolInfo. The reply is
			// decoded with SchoolCloudConfigResponseType's type and delivered to the original
			// callback.
			HttpExecutor.execute(new HttpRequestTask(100015, (new StringBuilder(String.valueOf(s))).append(context.application.serviceFactory.getConfInfoPath()).append("&a=getSchoolInfo").toString(), hashmap, callback, type, HttpRequest.HttpMethod.GET, true));
		} else {
			callback.handleResponse(httprequesttask);
		}
	}

	final String domain;
	final String extraData;
	final LoadingResponseCallback callback;
}
