/*
 * Captures DataObject of UnReceiptOptInfoList through getType(), so Gson keeps that generic
 * argument when decoding.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;

public final class UnReceiptOptInfoResponseType extends TypeToken<DataObject<UnReceiptOptInfoList>> { final WhistleApi context;

	public UnReceiptOptInfoResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
