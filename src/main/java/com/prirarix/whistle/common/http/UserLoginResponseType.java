/*
 * Captures DataObject of UserLoginResult through getType(), so the login reply deserializes into
 * that type.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UserLoginResult;

public final class UserLoginResponseType extends TypeToken<DataObject<UserLoginResult>> { final WhistleApi context;

	public UserLoginResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
