/*
 * Captures DataObject<Object> as a Gson Type; data stays an untyped map, list or primitive.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class ConfigResultType extends TypeToken<DataObject<Object>> {
	final WhistleApi api;
	public ConfigResultType(WhistleApi api) {
		super();
		this.api = api;
	}
}
