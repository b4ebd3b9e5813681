/*
 * Captures the generic type DataObject<AllClassListBean> so Gson can parse a response into that
 * wrapper, and keeps a WhistleApi reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AllClassListBean;

public final class AllClassListType extends TypeToken<DataObject<AllClassListBean>> {
    final WhistleApi callback;

    public AllClassListType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
