/*
 * Gson type token yielding the generic type DataObject<QRCodeBean> for QR code responses.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.module.my_card.QRCodeBean;

public final class QRCodeDataType extends TypeToken<DataObject<QRCodeBean>> {
    final WhistleApi api;

    public QRCodeDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
