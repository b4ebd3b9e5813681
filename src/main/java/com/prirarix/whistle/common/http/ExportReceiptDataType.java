/*
 * Gson type token for DataObject<ExportReceiptResult>; getType() returns the captured generic type
 * for deserializing export receipt responses.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ExportReceiptResult;

public final class ExportReceiptDataType extends TypeToken<DataObject<ExportReceiptResult>> {
    final WhistleApi api;

    public ExportReceiptDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
