/*
 * Wraps a step count as Base64 of a fixed text prefix followed by the number, unwraps it again,
 * and gives the local-midnight timestamp of the current day.
 */
package com.prirarix.whistle.module.stepcount;

import android.util.Base64;

import java.util.Calendar;

/** 计步数据的存储编码与日期计算 */
public final class StepUtils {
    private static final String PREFIX = "steps:";

    /** 今天零点的时间戳 */
    public static long getTodayMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * For example 1200 becomes the Base64 of "steps:1200", with no line breaks.
     */
    public static String encodeSteps(int steps) {
        return Base64.encodeToString((PREFIX + steps).getBytes(), Base64.NO_WRAP);
    }

    public static int decodeSteps(String encoded) {
        try {
            // Bad Base64 throws IllegalArgumentException, and so does a non-numeric tail, since
            // NumberFormatException extends it. Both end in the throw below, as does text without
            // the prefix.
            String text = new String(Base64.decode(encoded, Base64.NO_WRAP));
            if (text.startsWith(PREFIX)) {
                return Integer.parseInt(text.substring(PREFIX.length()));
            }
        } catch (IllegalArgumentException e) {
            // 落到下面的异常
        }
        throw new IllegalDataException("illegal step data: " + encoded);
    }
}
