/*
 * Gives Gson the full DataObject<CardListResultBean> type that collectCard uses to parse the card
 * list.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CardListResultBean;

final class CardListType extends TypeToken<DataObject<CardListResultBean>> {
	final WhistleApi api;
	CardListType(WhistleApi api) {
		super();
		this.api = api;
	}
}
