/*
 * Captures DataObject of SchoolPicBean through getType(), so Gson decodes that typed payload.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.SchoolPicBean;

public final class SchoolPicResponseType extends TypeToken<DataObject<SchoolPicBean>> { final WhistleApi context;

	public SchoolPicResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
