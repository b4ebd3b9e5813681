/*
 * Captures DataObject<Object> as a Gson Type for parsing the addCard reply.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class AddCardType extends TypeToken<DataObject<Object>> {
	final WhistleApi api;
	AddCardType(WhistleApi api) {
		super();
		this.api = api;
	}
}
