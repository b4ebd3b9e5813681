/*
 * Captures DataObject<Object> as a Gson Type; data is parsed without a specific class.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class PvResultType extends TypeToken<DataObject<Object>> {
	final WhistleApi api;
	public PvResultType(WhistleApi api) {
		super();
		this.api = api;
	}
}
