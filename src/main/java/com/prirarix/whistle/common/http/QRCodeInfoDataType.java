/*
 * Gson type token for DataObject<QRCodeInfoBean>; getType() returns that full generic type for
 * deserialization.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.QRCodeInfoBean;

public final class QRCodeInfoDataType extends TypeToken<DataObject<QRCodeInfoBean>> {
    final WhistleApi api;

    public QRCodeInfoDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
