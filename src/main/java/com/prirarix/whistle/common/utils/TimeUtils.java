/*
 * Formats timestamps and classifies them relative to the start of today in the default time zone.
 * `isToday` and `getSortedType` both use `daysBeforeToday`. `getTimeBarText` compares the
 * year-month strings of adjacent list items to decide where a month header goes.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化与按时间分段
 */
public final class TimeUtils {

    /** 列表按时间分段：今天、昨天、一周内、更早 */
    public enum TimeSortedType {
        TODAY(R.string.time_sorted_today), YESTERDAY(R.string.time_sorted_yesterday),
        WEEK(R.string.time_sorted_week), EARLIER(R.string.time_sorted_earlier);

        private final int textResId;

        TimeSortedType(int textResId) {
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A new `SimpleDateFormat` per call, in the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 列表条目时间，如 05-12 18:30 */
    public static String formatTime(long timeMillis) {
        return formatDate(new Date(timeMillis), "MM-dd HH:mm");
    }

    public static boolean isToday(long timeMillis) {
        return daysBeforeToday(timeMillis) == 0;
    }

    public static TimeSortedType getSortedType(long timeMillis) {
        long days = daysBeforeToday(timeMillis);
        // Future times also count as today because `daysBeforeToday` returns 0 for them. One day
        // back is yesterday, 2 to 6 days is this week, and 7 or more is earlier.
        if (days <= 0) {
            return TimeSortedType.TODAY;
        }
        return days == 1 ? TimeSortedType.YESTERDAY : days < 7 ? TimeSortedType.WEEK : TimeSortedType.EARLIER;
    }

    /**
     * 相邻两条记录不在同一个月时返回本条所在月的时间条文字（如 2016年05月），否则返回 null
     */
    public static String getTimeBarText(long previousMillis, long currentMillis) {
        String current = formatDate(new Date(currentMillis), "yyyy年MM月");
        // A `previousMillis` of 0 or less marks the first item, so it always gets a header.
        // Otherwise the header is shown only when the formatted months differ.
        if (previousMillis > 0 && current.equals(formatDate(new Date(previousMillis), "yyyy年MM月"))) {
            return null;
        }
        return current;
    }

    private static long daysBeforeToday(long timeMillis) {
        Calendar day = Calendar.getInstance();
        // Truncates the current time to local midnight.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        if (timeMillis >= start) {
            return 0;
        }
        // Whole days counted back from midnight, rounding up. 1 ms before midnight gives
        // (0)/86400000+1 = 1 (yesterday). Exactly 86400000 ms before midnight gives
        // 86399999/86400000+1 = 1, and one millisecond earlier gives 2.
        return (start - timeMillis - 1) / 86400000L + 1;
    }
}
