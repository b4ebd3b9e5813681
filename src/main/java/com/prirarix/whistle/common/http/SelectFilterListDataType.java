/*
 * Gson type token for DataObject<List<SelectFilterBean>>; subclassing TypeToken lets getType()
 * report the list's element type at runtime.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.SelectFilterBean;

import java.util.List;

public final class SelectFilterListDataType extends TypeToken<DataObject<List<SelectFilterBean>>> {
    final WhistleApi api;

    public SelectFilterListDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
