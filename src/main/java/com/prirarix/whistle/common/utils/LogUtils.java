/*
 * Thin wrappers over android.util.Log. The pairs d/debug, i/info and e/error log at the same
 * level, and log() writes at verbose. Every message goes through String.valueOf, so a null message
 * is logged as the text null.
 */
package com.prirarix.whistle.common.utils;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void exception(String tag, Throwable tr) {
        // The throwable must not be null, since its message is read first; a null message is
        // logged as null together with the stack trace.
        Log.e(tag, String.valueOf(tr.getMessage()), tr);
    }
}
