/*
 * Gson TypeToken subclass whose getType yields List<AppBean>; it also keeps a ContextHolder
 * reference.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AppBean;

import java.util.List;

public final class AppBeanListType extends TypeToken<List<AppBean>> {

    final ContextHolder context;

    public AppBeanListType(ContextHolder context) {
        this.context = context;
    }

}
