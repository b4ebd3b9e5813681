/*
 * Static helpers that read and write strings and booleans in the private shared preferences file
 * globle_sp, through the application instance captured when the class loads. Writes use commit, so
 * each put blocks until the value is saved.
 */
package com.prirarix.whistle.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarix.whistle.common.app.WhistleApplication;

public final class GlobalPrefs {

    /**
     * Captured during class initialization, so WhistleApplication.getInstance must already return
     * the instance the first time GlobalPrefs is touched.
     */
    public static WhistleApplication app = WhistleApplication.getInstance();

    public static String getString2(String key, String def) {
        SharedPreferences sp = app.getSharedPreferences("globle_sp",
                Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = app.getSharedPreferences("globle_sp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getBoolean2(String key, boolean def) {
        SharedPreferences sp = app.getSharedPreferences("globle_sp",
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = app.getSharedPreferences("globle_sp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
