/*
 * Captures the type DataObject<MedalChartBean> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.MedalChartBean;

public final class MedalChartType extends TypeToken<DataObject<MedalChartBean>> {
    final WhistleApi callback;

    public MedalChartType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
