/*
 * Captures the full generic type DataObject<GetAllSchoolAppResultBean> so Gson can parse a reply
 * into that bean instead of raw maps.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;

public final class SchoolAppDetailType extends TypeToken<DataObject<GetAllSchoolAppResultBean>> {
	final WhistleApi api;
	public SchoolAppDetailType(WhistleApi api) {
		super();
		this.api = api;
	}
}
