/*
 * Captures DataObject<Object> so Gson can parse a response whose payload has no fixed bean.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class GenericObjectDataType extends TypeToken<DataObject<Object>> {
    final WhistleApi callback;

    public GenericObjectDataType(WhistleApi callback) {
        super();
        this.callback = callback;
    }
    
}
