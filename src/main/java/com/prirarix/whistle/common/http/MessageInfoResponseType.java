/*
 * Captures DataObject of GetMessageInfoResult as a TypeToken, so Gson builds that result type when
 * decoding.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

final class MessageInfoResponseType extends TypeToken<DataObject<GetMessageInfoResult>> { final WhistleApi context;

	MessageInfoResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
