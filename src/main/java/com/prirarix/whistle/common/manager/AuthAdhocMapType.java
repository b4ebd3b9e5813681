/*
 * Gson type token that keeps the full Map<String, AuthAdhocBean> type, which erasure would drop,
 * so JSON can be read into that map.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AuthAdhocBean;

import java.util.Map;

public final class AuthAdhocMapType extends TypeToken<Map<String, AuthAdhocBean>> {
    public AuthAdhocMapType(OrgCacheManager accessor) {
        super();
        this.owner = accessor;
    }

    final OrgCacheManager owner;
}
