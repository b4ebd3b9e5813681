/*
 * Captures the type DataObject<MedalResumeBean> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.MedalResumeBean;

public final class MedalResumeType extends TypeToken<DataObject<MedalResumeBean>> {
    final WhistleApi callback;

    public MedalResumeType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
