/*
 * Captures DataObject<Object> as a Gson Type for parsing the delCard reply.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class DelCardType extends TypeToken<DataObject<Object>> {
	final WhistleApi api;
	DelCardType(WhistleApi api) {
		super();
		this.api = api;
	}
}
