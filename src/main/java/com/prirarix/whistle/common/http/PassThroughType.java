/*
 * Captures DataObject<Object> as a Gson Type, leaving the data field as an untyped parsed value.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class PassThroughType extends TypeToken<DataObject<Object>> {
	final WhistleApi api;
	public PassThroughType(WhistleApi api) {
		super();
		this.api = api;
	}
}
