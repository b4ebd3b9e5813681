/*
 * Gson type token keeping Map<String, CustomOrgListBean.GroupInfo> intact past erasure for JSON
 * conversion; it is package-private, so only this package can use it.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CustomOrgListBean;

import java.util.Map;

final class GroupInfoMapType extends TypeToken<Map<String, CustomOrgListBean.GroupInfo>> {
    GroupInfoMapType(OrgCacheManager accessor) {
        super();
        this.owner = accessor;
    }

    final OrgCacheManager owner;
}
