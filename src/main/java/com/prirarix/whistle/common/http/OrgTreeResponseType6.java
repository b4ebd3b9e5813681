/*
 * Public TypeToken for DataObject of OrgTreeBean, used through getType() for Gson deserialization.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgTreeBean;

public final class OrgTreeResponseType6 extends TypeToken<DataObject<OrgTreeBean>> { final WhistleApi context;

	public OrgTreeResponseType6(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
