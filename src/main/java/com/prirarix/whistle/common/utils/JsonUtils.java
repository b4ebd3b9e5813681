/*
 * Helpers that read and write org.json objects while turning JSONException into printed stack
 * traces plus a fallback result. The fallback is false, null or a caller-given default. Writers
 * convert JsonConvertible values and Lists through toJson() before storing them. getList reverses
 * this by finding a public static CREATOR on the target class and passing each nested JSONObject
 * to it. getList delegates lookup to getValue, and a wrong value type there throws a
 * RuntimeException rather than falling back.
 */
package com.prirarix.whistle.common.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public final class JsonUtils {
    /**
     * A null bool makes org.json drop the key instead of storing a value.
     */
    public static final boolean putBoolean(JSONObject jSONObject, String str, Boolean bool) {
        try {
            jSONObject.put(str, bool);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false only when org.json rejects the put. Other values are stored as-is, so a null
     * obj removes the key.
     */
    public static final boolean putObject(JSONObject jSONObject, String str, Object obj) {
        Object obj2;
        if (obj instanceof List) {
            List list = (List) obj;
            if (list == null) {
                System.out.println("putArrayListToJSONObject   list is null!");
                return false;
            }
            JSONArray jSONArray = new JSONArray();
            // Elements that are not JsonConvertible are stored as their toString(). For example, a
            // List of 1 and a convertible item becomes ["1", {...}], so numbers arrive as strings.
            for (Object next : list) {
                if (next instanceof JsonConvertible) {
                    jSONArray.put(((JsonConvertible) next).toJson());
                } else {
                    jSONArray.put(next.toString());
                }
            }
            obj2 = jSONArray;
        } else {
            obj2 = obj instanceof JsonConvertible ? ((JsonConvertible) obj).toJson() : obj;
        }
        try {
            jSONObject.put(str, obj2);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Skips a null object or null value silently, so an existing key keeps its old value.
     * putBoolean differs: it removes the key on null.
     */
    public static void putString(JSONObject jSONObject, String str, String str2) {
        if (!(jSONObject == null || str2 == null)) {
            try {
                jSONObject.put(str, str2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a missing key, a JSON null, or any value org.json fails to read as a
     * string.
     */
    public static String getString(JSONObject jSONObject, String str) {
        String string;
        if (jSONObject == null || !jSONObject.has(str)) {
            return null;
        }
        try {
            string = jSONObject.isNull(str) ? null : jSONObject.getString(str);
            if (string == null || string == JSONObject.NULL) {
                string = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            string = null;
        }
        return string;
    }

    /**
     * org.json coerces numeric strings, so "42" yields 42. Non-numeric values fall back to i.
     */
    public static int getInt(JSONObject jSONObject, String str, int i) {
        if (jSONObject == null || !jSONObject.has(str)) {
            return i;
        }
        try {
            return jSONObject.getInt(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return i;
        }
    }

    /**
     * cls must be non-null because getField is called on it directly. A missing or JSON-null key
     * yields an empty list, never null.
     */
    public static ArrayList getList(JSONObject jSONObject, String str, Class cls) {
        ArrayList arrayList = new ArrayList();
        Object value = getValue(jSONObject, str);
        if (value == null || value == JSONObject.NULL) {
            return arrayList;
        }
        if (!(value instanceof JSONArray)) {
            throw new RuntimeException("Key(" + str + ") in jsonObj is not a kind of JSONOArray, which is the class of " + value.getClass().getName());
        }
        JSONArray jSONArray = (JSONArray) value;
        int length = jSONArray.length();
        if (length > 0) {
            // CREATOR is read as a static field, hence get(null). If it is absent, creator stays
            // null and elements are added unconverted.
            JsonConvertible.Creator creator = null;
            try {
                creator = (JsonConvertible.Creator) cls.getField("CREATOR").get(null);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            }
            // With a creator, {"k":[{"a":1},2]} yields create({"a":1}) plus the raw Integer 2. A
            // null returned by create is dropped.
            for (int i = 0; i < length; i++) {
                Object valueOf;
                try {
                    valueOf = jSONArray.get(i);
                } catch (JSONException e5) {
                    e5.printStackTrace();
                    valueOf = null;
                }
                if (valueOf != null) {
                    if (creator != null && (valueOf instanceof JSONObject)) {
                        try {
                            valueOf = creator.create((JSONObject) valueOf);
                            if (valueOf != null) {
                                arrayList.add(valueOf);
                            }
                        } catch (IllegalArgumentException e6) {
                            e6.printStackTrace();
                        }
                    } else {
                        arrayList.add(valueOf);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null when the object is null, the key is absent, or the value is not an array.
     */
    public static JSONArray getJSONArray(JSONObject jSONObject, String str) {
        JSONArray jSONArray = null;
        if (jSONObject != null) {
            try {
                if (jSONObject.has(str)) {
                    jSONArray = jSONObject.getJSONArray(str);
                    if (jSONArray == null) {
                        return new JSONArray();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray;
    }

    /**
     * A null key counts as absent, so callers get null rather than an exception.
     */
    private static Object getValue(JSONObject jSONObject, String str) {
        if (jSONObject == null || str == null) {
            return null;
        }
        try {
            return jSONObject.has(str) ? jSONObject.get(str) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
