/*
 * Captures the generic type Map<String, OrgInfoBean> so Gson can deserialize cached org info JSON
 * into that map.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgInfoBean;

import java.util.Map;

final class OrgInfoMapType extends TypeToken<Map<String, OrgInfoBean>> {
    OrgInfoMapType(OrgCacheManager accessor) {
        super();
        this.owner = accessor;
    }

    final OrgCacheManager owner;
}
