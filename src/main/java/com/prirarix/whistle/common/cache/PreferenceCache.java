/*
 * Stores and reads simple values in SharedPreferences, one private file per user. Every method
 * builds the file name from the current user id at call time, so a user switch takes effect on the
 * next call. Every write uses commit(), which blocks until the value is written. Reads return the
 * supplied default when the key is absent.
 */
package com.prirarix.whistle.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.util.Set;

/**
 * Preference缓存，按用户区分存储
 */
public final class PreferenceCache {

    /**
     * Captured once, when the class is first loaded; every method goes through it for both the
     * user id and the preferences.
     */
    public static WhistleApplication app = WhistleApplication.getInstance();

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        // For user id 42 the file is named local_42.
        SharedPreferences sharedPreferences = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        Set<String> strings = sharedPreferences.getStringSet(key, defaultValue);
        return strings;
    }

    public static void putStringSet(String key, Set<String> value) {
        SharedPreferences sharedPreferences = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        // Committing the removal first means the following put always counts as a change, even
        // when value is the same set instance earlier returned by getStringSet, so the new
        // contents get written.
        sharedPreferences.edit().remove(key).commit();
        //创建继续编辑Sharedpreferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences shared = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        return shared.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences share = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences shared = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        // Like every typed getter here, this throws ClassCastException if the key holds a value of
        // another type.
        return shared.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences share = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences shared = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        return shared.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences share = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences share = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Takes no default argument; an absent key yields 0.
     */
    public static long getLong(String key) {
        SharedPreferences shared = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        return shared.getLong(key, 0);
    }

    /**
     * Deletes the key only from the current user's file.
     */
    public static void remove(String key) {
        SharedPreferences share = app.getSharedPreferences("local_" + app.getCurrentUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.remove(key);
        editor.commit();
    }

}
