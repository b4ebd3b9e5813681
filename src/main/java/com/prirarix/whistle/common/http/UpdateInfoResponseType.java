/*
 * Captures DataObject of UpdateInfo as a TypeToken, so Gson decodes that typed payload.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UpdateInfo;

final class UpdateInfoResponseType extends TypeToken<DataObject<UpdateInfo>> { final WhistleApi context;

	UpdateInfoResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
