/*
 * Package-private TypeToken for DataObject of Object, where the payload is left untyped.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class ObjectResponseType10 extends TypeToken<DataObject<Object>> { final WhistleApi context;

	ObjectResponseType10(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
