/*
 * Captures DataObject<GetAllSchoolAppResultBean> as a full generic Type, since a plain class
 * literal cannot carry the type argument to Gson.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;

public final class SchoolAppListType extends TypeToken<DataObject<GetAllSchoolAppResultBean>> {
	final WhistleApi api;
	public SchoolAppListType(WhistleApi api) {
		super();
		this.api = api;
	}
}
