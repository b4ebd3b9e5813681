/*
 * Public twin of AllSchoolAppResponseType: it captures DataObject of GetAllSchoolAppResultBean
 * through getType() for Gson deserialization.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;

public final class AllSchoolAppResponseType2 extends TypeToken<DataObject<GetAllSchoolAppResultBean>> { final WhistleApi context;

	public AllSchoolAppResponseType2(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
