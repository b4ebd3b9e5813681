/*
 * Gson type token keeping the full Map<String, List<SelectFilterBean.FilterItemBean>> type, so
 * filter item lists keyed by String can be read back without losing their element type.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.SelectFilterBean;

import java.util.List;
import java.util.Map;

public final class FilterItemMapType extends
        TypeToken<Map<String, List<SelectFilterBean.FilterItemBean>>> {
    public FilterItemMapType(OrgCacheManager accessor) {
        super();
        this.owner = accessor;
    }

    final OrgCacheManager owner;
}
