/*
 * Gson type token for DataObject<List<ReceiptBean>>, keeping the list element type that erasure
 * would otherwise lose.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ReceiptBean;

import java.util.List;

final class ReceiptListDataType extends TypeToken<DataObject<List<ReceiptBean>>> {
    final WhistleApi api;

    ReceiptListDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
