/*
 * Captures the type DataObject<GetMessageInfoResult> for Gson deserialisation, and keeps a
 * WhistleApi reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

public final class MessageInfoListType extends TypeToken<DataObject<GetMessageInfoResult>> {
    final WhistleApi callback;

    public MessageInfoListType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
