/*
 * Captures DataObject of Object, for replies whose payload is left untyped by Gson.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class ObjectResponseType extends TypeToken<DataObject<Object>> { final WhistleApi context;

	public ObjectResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
