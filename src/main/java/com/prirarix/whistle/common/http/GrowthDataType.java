/*
 * Captures the type DataObject<GetGrowthData> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetGrowthData;

public final class GrowthDataType extends TypeToken<DataObject<GetGrowthData>> {
    final WhistleApi callback;

    public GrowthDataType(WhistleApi callback) {
        super();
        this.callback = callback;
    }
}
