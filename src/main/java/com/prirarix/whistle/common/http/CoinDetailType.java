/*
 * Captures the type DataObject<CoinDetailBean> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CoinDetailBean;

final class CoinDetailType extends TypeToken<DataObject<CoinDetailBean>> {
    final WhistleApi callback;

    CoinDetailType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
