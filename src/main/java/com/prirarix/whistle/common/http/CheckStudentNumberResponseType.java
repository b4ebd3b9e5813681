/*
 * Captures DataObject of CheckStudentNumberBean through getType(), so Gson keeps the generic
 * argument when deserializing that reply.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CheckStudentNumberBean;

public final class CheckStudentNumberResponseType extends TypeToken<DataObject<CheckStudentNumberBean>> { final WhistleApi context;

	public CheckStudentNumberResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
