/*
 * Contract for objects that serialize to and rebuild from JSONObject.
 */
package com.prirarix.whistle.common.utils;

import org.json.JSONObject;

public interface JsonConvertible {
    public interface Creator<T> {
        T create(JSONObject json);
    }

    JSONObject toJson();
}
