/*
 * Captures DataObject<String> for responses whose payload is a single string.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class StringDataType extends TypeToken<DataObject<String>> {
	final WhistleApi callback;

	public StringDataType(WhistleApi callback) {
		super();
		this.callback = callback;
	}

}
