/*
 * Captures DataObject of GetSchoolCloudConfigResultBean for Gson; SchoolInfoCallback builds one to
 * type its follow-up request and is kept as parent.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;

final class SchoolCloudConfigResponseType extends TypeToken<DataObject<GetSchoolCloudConfigResultBean>> { final SchoolInfoCallback parent;

	SchoolCloudConfigResponseType(SchoolInfoCallback schoolinfocallback) {
		super();
		parent = schoolinfocallback;
	}
}
