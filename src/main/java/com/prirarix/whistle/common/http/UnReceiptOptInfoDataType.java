/*
 * Gson type token for DataObject<UnReceiptOptInfoList>; getType() supplies the generic response
 * type used when parsing.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;

public final class UnReceiptOptInfoDataType extends TypeToken<DataObject<UnReceiptOptInfoList>> {
    final WhistleApi api;

    public UnReceiptOptInfoDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
