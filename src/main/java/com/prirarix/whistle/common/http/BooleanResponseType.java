/*
 * Captures DataObject of Boolean through getType(), so a boolean payload deserializes with its
 * wrapper.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class BooleanResponseType extends TypeToken<DataObject<Boolean>> { final WhistleApi context;

	public BooleanResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
