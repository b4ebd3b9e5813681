/*
 * Captures DataObject of GetSchoolListResultBean for Gson deserialization and keeps the given
 * SchoolListCallback as parent.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetSchoolListResultBean;

final class SchoolListResponseType extends TypeToken<DataObject<GetSchoolListResultBean>> { final SchoolListCallback parent;

	SchoolListResponseType(SchoolListCallback schoollistcallback) {
		super();
		parent = schoollistcallback;
	}
}
