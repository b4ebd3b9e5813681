/*
 * Captures DataObject of the nested CustomOrgListBean.GroupInfo type, so Gson can deserialize a
 * single group payload.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CustomOrgListBean;

public final class GroupInfoResponseType extends TypeToken<DataObject<CustomOrgListBean.GroupInfo>> { final WhistleApi context;

	public GroupInfoResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
