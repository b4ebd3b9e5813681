/*
 * Package-private TypeToken for DataObject of String, where the payload is plain text.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class StringResponseType extends TypeToken<DataObject<String>> { final WhistleApi context;

	StringResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
