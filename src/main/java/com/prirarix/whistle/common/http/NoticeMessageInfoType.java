/*
 * Captures DataObject<GetMessageInfoResult> for parsing notice responses, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

final class NoticeMessageInfoType extends
		TypeToken<DataObject<GetMessageInfoResult>> {

	final WhistleApi callback;

	NoticeMessageInfoType(WhistleApi callback) {
		super();
		this.callback = callback;
	}
}
