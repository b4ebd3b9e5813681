/*
 * Captures DataObject<CardListResultBean> as a full generic Type for Gson, the same shape
 * CardListType yields.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CardListResultBean;

final class CardListRefreshType extends TypeToken<DataObject<CardListResultBean>> {
	final WhistleApi api;
	CardListRefreshType(WhistleApi api) {
		super();
		this.api = api;
	}
}
