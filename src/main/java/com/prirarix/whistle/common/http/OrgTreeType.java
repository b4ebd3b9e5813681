/*
 * Captures the type DataObject<OrgTreeBean> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgTreeBean;

public final class OrgTreeType extends TypeToken<DataObject<OrgTreeBean>> {
    final WhistleApi callback;

    public OrgTreeType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
