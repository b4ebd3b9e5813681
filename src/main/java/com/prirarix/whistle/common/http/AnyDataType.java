/*
 * Gson type token for reading a response as DataObject<Object>, leaving the payload untyped.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class AnyDataType extends TypeToken<DataObject<Object>> {
    final WhistleApi api;

    public AnyDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
