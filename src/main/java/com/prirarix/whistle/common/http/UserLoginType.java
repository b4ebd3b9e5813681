/*
 * Captures DataObject<UserLoginResult> as a full generic Type so getUserInfo can parse its reply
 * into that bean.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UserLoginResult;

final class UserLoginType extends TypeToken<DataObject<UserLoginResult>> {
	final WhistleApi api;
	UserLoginType(WhistleApi api) {
		super();
		this.api = api;
	}
}
