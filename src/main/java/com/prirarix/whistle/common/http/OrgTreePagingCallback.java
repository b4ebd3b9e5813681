/*
 * Wraps another callback. On success it stamps the returned OrgTreeBean with the paging values of
 * the request (limit, search string and offset), so that later code can read them from the bean
 * itself. The wrapped callback is called afterwards regardless of outcome.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.OrgTreeBean;

public final class OrgTreePagingCallback extends LoadingResponseCallback { final WhistleApi context;

	public OrgTreePagingCallback(WhistleApi whistleapi, String s, int i, LoadingResponseCallback loadingresponsecallback) {
		super();
		context = whistleapi;
		// The limit is fixed at 100; only the search string and the offset come from the caller.
		limit = 100;
		searchStr = s;
		offset = i;
		callback = loadingresponsecallback;
	}

	@Override
	public final void handleResponse(HttpRequestTask httprequesttask) {
		DataObject dataobject = (DataObject)httprequesttask.data;
		if (dataobject.isOk()) {
			OrgTreeBean orgtreebean = (OrgTreeBean)dataobject.getData();
			orgtreebean.setLimit(limit);
			orgtreebean.setSearchStr(searchStr);
			orgtreebean.setOffset(offset);
		}
		callback.handleResponse(httprequesttask);
	}

	final int limit;
	final String searchStr;
	final int offset;
	final LoadingResponseCallback callback;
}
