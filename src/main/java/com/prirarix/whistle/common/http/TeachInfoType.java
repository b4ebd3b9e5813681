/*
 * Captures the type DataObject<TeachInfo> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.TeachInfo;

public final class TeachInfoType extends TypeToken<DataObject<TeachInfo>> {
    final WhistleApi callback;

    public TeachInfoType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
