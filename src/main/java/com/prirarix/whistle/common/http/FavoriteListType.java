/*
 * Captures DataObject<GetAllFavoriteResultBean> as a full generic Type so getCollectionList can
 * parse its paged reply.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;

final class FavoriteListType extends TypeToken<DataObject<GetAllFavoriteResultBean>> {
	final WhistleApi api;
	FavoriteListType(WhistleApi api) {
		super();
		this.api = api;
	}
}
