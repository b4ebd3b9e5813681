/*
 * Captures the generic type Map<String, OrgTreeBean> so Gson can deserialize cached org tree JSON
 * into that map.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgTreeBean;

import java.util.Map;

final class OrgTreeMapType extends TypeToken<Map<String, OrgTreeBean>> {
    OrgTreeMapType(OrgCacheManager accessor) {
        super();
        this.owner = accessor;
    }

    final OrgCacheManager owner;
}
