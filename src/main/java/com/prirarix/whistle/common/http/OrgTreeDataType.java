/*
 * Package-private Gson type token describing DataObject<OrgTreeBean> for parsing OrgTreeBean
 * responses.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgTreeBean;

final class OrgTreeDataType extends TypeToken<DataObject<OrgTreeBean>> {
    final WhistleApi api;

    OrgTreeDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
