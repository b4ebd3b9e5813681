/*
 * Captures the type DataObject<SignResult> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.SignResult;

public final class SignResultType extends TypeToken<DataObject<SignResult>> {
    final WhistleApi callback;

    public SignResultType(WhistleApi callback) {
        super();
        this.callback = callback;
    }

}
