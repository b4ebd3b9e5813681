/*
 * Captures the full generic type DataObject<AppBean> so Gson can parse the getAppInfo reply into
 * it.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AppBean;

public final class AppBeanType extends TypeToken<DataObject<AppBean>> {
	final WhistleApi api;
	
	public AppBeanType(WhistleApi api) {
		super();
		this.api = api;
	}
}
