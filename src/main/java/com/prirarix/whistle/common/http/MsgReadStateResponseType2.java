/*
 * TypeToken for DataObject<MsgReadState>, giving Gson the full generic type needed to parse a
 * message read-state reply.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.MsgReadState;

public final class MsgReadStateResponseType2 extends TypeToken<DataObject<MsgReadState>> { final WhistleApi context;

	public MsgReadStateResponseType2(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
