/*
 * Captures DataObject of ResendMsgInfoResultBean as a TypeToken, so Gson builds that typed result.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ResendMsgInfoResultBean;

final class ResendMsgInfoResponseType extends TypeToken<DataObject<ResendMsgInfoResultBean>> { final WhistleApi context;

	ResendMsgInfoResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
