/*
 * Captures DataObject of ReceiptOptInfoList through getType(), so Gson keeps that generic argument
 * when decoding.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ReceiptOptInfoList;

public final class ReceiptOptInfoResponseType extends TypeToken<DataObject<ReceiptOptInfoList>> { final WhistleApi context;

	public ReceiptOptInfoResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
