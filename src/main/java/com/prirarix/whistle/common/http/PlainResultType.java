/*
 * Captures DataObject<Object> as a Gson Type, so data holds only a generic parsed value.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class PlainResultType extends TypeToken<DataObject<Object>> {
	final WhistleApi api;
	public PlainResultType(WhistleApi api) {
		super();
		this.api = api;
	}
}
