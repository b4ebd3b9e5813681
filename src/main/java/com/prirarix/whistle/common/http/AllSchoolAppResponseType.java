/*
 * Captures the full generic type DataObject of GetAllSchoolAppResultBean so Gson can deserialize
 * that response; WhistleApi is only stored.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;

final class AllSchoolAppResponseType extends TypeToken<DataObject<GetAllSchoolAppResultBean>> { final WhistleApi context;

	AllSchoolAppResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
