/*
 * Formats message timestamps for display, keeping shared static state about the current day.
 * refreshToday records the month-day strings of today and the two previous days. splitTimeParts
 * cuts a timestamp into month-day, hour-minute and two-digit year, and formatRelativeTime turns
 * those parts into a label relative to the last refresh. formatDisplayTime works independently,
 * dropping the year for times in the current calendar year.
 */
package com.prirarix.whistle.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 格式化时间
 */
public final class TimeFormatter {
    public static String today = null;
    private static String lastDay = null;
    private static Map<String, String> weekdayLabels = new HashMap();
    private static SimpleDateFormat dateFormat;

    static {
        // Runs before dateFormat is assigned, which works because refreshToday does not use
        // dateFormat.
        refreshToday();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    // 1天24小时，每小时3600秒，每秒1000毫秒
    public static boolean refreshToday() {
        // Rebuilds the labels for yesterday and the day before, keyed by MM-dd. It returns true
        // only when today's MM-dd differs from the one stored by the previous call, so the first
        // call returns true.
        long currentTimeMillis = System.currentTimeMillis();
        weekdayLabels.clear();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String format = simpleDateFormat.format(new Date(currentTimeMillis - 86400000));
        Map<String, String> map = weekdayLabels;
        String intern = format.intern();
        map.put(intern, "昨天");
        String format2 = simpleDateFormat.format(new Date(currentTimeMillis - 172800000));
        Map<String, String> map2 = weekdayLabels;
        String intern2 = format2.intern();
        map2.put(intern2, "前天");
        today = simpleDateFormat.format(new Date(currentTimeMillis));
        if (lastDay == null || !lastDay.equals(today)) {
            lastDay = today;
            return true;
        }
        return false;
    }

    public static String[] splitTimeParts(long j) {
        Date date = new Date(j);
        String format = dateFormat.format(date);
        if (TextUtils.isEmpty(format)) {
            format = dateFormat.format(new Date());
        }
        // With pattern yyyy-MM-dd HH:mm:ss, the parts come out as MM-dd, HH:mm and the year's last
        // two digits, in that order.
        String spitTimeStr = format.replaceAll("&nbsp;&nbsp;", " ");
        String[] splitedTimes = new String[3];
        String[] split = spitTimeStr.split(" ");
        // 04-04 20:13
        splitedTimes[0] = split[0].substring(split[0].indexOf("-") + 1);
        splitedTimes[1] = split[1].substring(0, split[1].lastIndexOf(":"));
        splitedTimes[2] = split[0].substring(0, split[0].indexOf("-"));
        splitedTimes[2] = splitedTimes[2].substring(2, splitedTimes[2].length());
        return splitedTimes;
    }

    public static String formatDisplayTime(long timeMillis) {
        SimpleDateFormat sdf;
        Date date = new Date(timeMillis);
        Calendar instance = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND. Here currentTime becomes the start of this year and calendar the
        // start of the next.
        currentTime.set(1, instance.get(1));
        currentTime.set(2, 0);
        currentTime.set(5, 1);
        currentTime.set(11, 0);
        currentTime.set(12, 0);
        currentTime.set(13, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, currentTime.get(1) + 1);
        calendar.set(2, 0);
        calendar.set(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        instance.setTime(date);
        // Times strictly inside that range omit the year.
        if (instance.after(currentTime) && instance.before(calendar)) {
            sdf = new SimpleDateFormat("MM-dd HH: mm");
        } else {
            sdf = new SimpleDateFormat("yy-MM-dd HH: mm");
        }
        return sdf.format(date);
    }

    public static String formatRelativeTime(String[] parts) {
        String str = parts[0];
        String format = parts[1];
        // A time on the day stored at the last refresh shows only HH:mm, and yesterday and the day
        // before get their label. Other days show MM-dd, prefixed by the two-digit year unless the
        // current year ends with it. Results depend on refreshToday having been called since the
        // day changed.
        if (str.equals(lastDay)) {
            return format;
        }
        if (weekdayLabels.containsKey(str.intern())) {
            return weekdayLabels.get(str.intern()) + " " + format;
        }
        str = parts[2];
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        return String.valueOf(instance.get(Calendar.YEAR)).endsWith(str) ? parts[0] + " " + format : parts[2] + "-" + parts[0] + " " + format;
    }
}
