/*
 * Captures DataObject of Object through getType(), for responses with an untyped payload.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class ObjectResponseType4 extends TypeToken<DataObject<Object>> { final WhistleApi context;

	public ObjectResponseType4(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
