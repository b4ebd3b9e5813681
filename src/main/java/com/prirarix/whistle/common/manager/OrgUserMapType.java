/*
 * Captures the generic type Map<String, OrgUserBean> so Gson can deserialize cached org user JSON
 * into that map.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgUserBean;

import java.util.Map;

final class OrgUserMapType extends TypeToken<Map<String, OrgUserBean>> {
    OrgUserMapType(OrgCacheManager accessor) {
        super();
        this.owner = accessor;
    }

    final OrgCacheManager owner;
}
