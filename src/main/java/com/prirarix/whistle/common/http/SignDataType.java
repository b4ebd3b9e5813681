/*
 * Captures the type DataObject<GetSignData> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetSignData;

public final class SignDataType extends TypeToken<DataObject<GetSignData>> {
    final WhistleApi callback;

    public SignDataType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
