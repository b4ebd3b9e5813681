/*
 * Captures DataObject of Integer through getType(), so a numeric payload decodes as a boxed
 * Integer.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class IntegerResponseType extends TypeToken<DataObject<Integer>> { final WhistleApi context;

	public IntegerResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
