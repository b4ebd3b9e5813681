/*
 * Captures DataObject of CustomOrgListBean through getType(), the shape that CustomOrgListCallback
 * reads from a successful response.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CustomOrgListBean;

final class CustomOrgListResponseType extends TypeToken<DataObject<CustomOrgListBean>> { final WhistleApi context;

	CustomOrgListResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
