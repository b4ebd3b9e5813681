/*
 * Captures DataObject of MySendNoticeList through getType(), so Gson keeps the list type's generic
 * argument.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.MySendNoticeList;

public final class MySendNoticeResponseType extends TypeToken<DataObject<MySendNoticeList>> { final WhistleApi context;

	public MySendNoticeResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
