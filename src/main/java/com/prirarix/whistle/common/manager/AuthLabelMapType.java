/*
 * Gson type token that keeps the full Map<String, AuthLabelBean> type past erasure, so JSON can be
 * read back into that map.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AuthLabelBean;

import java.util.Map;

public final class AuthLabelMapType extends TypeToken<Map<String, AuthLabelBean>> {
    public AuthLabelMapType(OrgCacheManager accessor) {
        super();
        this.owner = accessor;
    }

    final OrgCacheManager owner;
}
