/*
 * Captures DataObject<Object> for responses whose payload has no fixed type.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class UnspecifiedDataType extends TypeToken<DataObject<Object>> {
    final WhistleApi callback;

    UnspecifiedDataType(WhistleApi callback) {
        super();
        this.callback = callback;
    }
}
