/*
 * Captures DataObject of AuthorityListBean as a TypeToken so Gson keeps the generic argument when
 * decoding.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AuthorityListBean;

final class AuthorityListResponseType extends TypeToken<DataObject<AuthorityListBean>> { final WhistleApi context;

	AuthorityListResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
