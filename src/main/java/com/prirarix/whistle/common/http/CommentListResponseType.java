/*
 * Captures DataObject of GetAppCommentListResultBean as a TypeToken, so Gson decodes the typed
 * payload instead of a map.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;

final class CommentListResponseType extends TypeToken<DataObject<GetAppCommentListResultBean>> { final WhistleApi context;

	CommentListResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
