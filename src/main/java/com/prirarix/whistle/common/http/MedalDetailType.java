/*
 * Captures the type DataObject<MedalDetailBean> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.MedalDetailBean;

public final class MedalDetailType extends TypeToken<DataObject<MedalDetailBean>> {
    final WhistleApi callback;

    public MedalDetailType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
