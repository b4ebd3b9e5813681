/*
 * Captures DataObject<String> as a Gson Type for parsing the setUserInfo reply.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class SetUserInfoType extends TypeToken<DataObject<String>> {
	final WhistleApi api;
	SetUserInfoType(WhistleApi api) {
		super();
		this.api = api;
	}
}
