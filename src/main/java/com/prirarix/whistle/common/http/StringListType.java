/*
 * Captures DataObject<String>, so the payload parses as a single string.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class StringListType extends TypeToken<DataObject<String>> {
	final WhistleApi callback;

	StringListType(WhistleApi callback) {
		super();
		this.callback = callback;
	}

}
