/*
 * Captures DataObject<Object>, so the data field holds whatever Gson builds for an untyped value.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class ClientIdResultType extends TypeToken<DataObject<Object>> {
	final WhistleApi api;
	public ClientIdResultType(WhistleApi api) {
		super();
		this.api = api;
	}
}
