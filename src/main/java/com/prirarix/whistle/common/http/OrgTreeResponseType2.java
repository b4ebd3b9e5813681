/*
 * Captures DataObject of OrgTreeBean as a TypeToken, so Gson decodes the tree payload.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgTreeBean;

final class OrgTreeResponseType2 extends TypeToken<DataObject<OrgTreeBean>> { final WhistleApi context;

	OrgTreeResponseType2(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
