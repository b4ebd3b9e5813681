/*
 * Captures DataObject of String through getType(), for responses whose payload is a string.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class StringResponseType2 extends TypeToken<DataObject<String>> { final WhistleApi context;

	public StringResponseType2(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
