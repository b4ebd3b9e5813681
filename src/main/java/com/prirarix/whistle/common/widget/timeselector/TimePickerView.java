/*
 * An inline day, hour and minute picker kept by this view in startCalendar, endCalendar and
 * selectedCalendar. Choosing a day rebuilds the hours, and rebuilding the hours always rebuilds
 * the minutes. Each fill clamps the matching field of selectedCalendar into the new range, so the
 * selection stays inside the allowed window. The last step reports the formatted time, except
 * while refreshTime runs.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.content.Context;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 内嵌的日期/小时/分钟选择滚轮，可选范围是从现在起的180天：
 * 选中今天时小时从当前小时开始，选中当前小时时分钟从当前分钟开始。每次选择后把"yyyy-MM-dd HH:mm"交给监听器。
 */
public class TimePickerView extends LinearLayout {
    private static final int DAYS = 180;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final TimeSelectListener listener;

    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    Calendar selectedCalendar = Calendar.getInstance();
    /** 可选的日期（"yyyy-MM-dd"）和对应的显示文字，日期滚轮的数据就是显示文字 */
    List<String> dateList = new ArrayList<String>();
    /**
     * Same length and order as dateList, so index i is the same day in both lists.
     */
    List<String> dayTextList = new ArrayList<String>();
    /**
     * The same list object as dayTextList, so when refreshTime clears and refills dayTextList, the
     * day wheel's data changes too. Day lookups by label search this list.
     */
    List<String> dayPickerItems = dayTextList;
    /**
     * The range bounds as text, rewritten on every refreshTime.
     */
    String startTime;
    String endTime;
    final PickerView dayPicker;
    final PickerView hourPicker;
    final PickerView minutePicker;

    public TimePickerView(Context context, TimeSelectListener listener) {
        super(context);
        this.listener = listener;
        // 150 dp in pixels. All three wheels share this height, and the weights 2:1:1 give the day
        // wheel half the width.
        int height = (int) (150 * context.getResources().getDisplayMetrics().density);
        dayPicker = new PickerView(context);
        hourPicker = new PickerView(context);
        minutePicker = new PickerView(context);
        dayPicker.listener = new DaySelectListener(this);
        hourPicker.listener = new HourSelectListener(this);
        minutePicker.listener = new MinuteSelectListener(this);
        addView(dayPicker, new LayoutParams(0, height, 2));
        addView(hourPicker, new LayoutParams(0, height, 1));
        addView(minutePicker, new LayoutParams(0, height, 1));
        setLayoutParams(new LayoutParams(-1, height));
        // Runs with refreshing set, so the constructor does not report a time to the listener.
        refreshTime();
    }

    /**
     * True only inside refreshTime; updateMinutes checks it to hold back commitTime.
     */
    private boolean refreshing;

    /** 以现在为起点重建可选范围，选中时间落到范围内（不提交时间） */
    public void refreshTime() {
        refreshing = true;
        startCalendar = Calendar.getInstance();
        endCalendar = (Calendar) startCalendar.clone();
        endCalendar.add(Calendar.DAY_OF_MONTH, DAYS);
        startTime = format.format(startCalendar.getTime());
        endTime = format.format(endCalendar.getTime());
        // A selection outside the new range is reset to now. A selection inside the range is kept,
        // though fill may still clamp its hour and minute.
        if (selectedCalendar.before(startCalendar) || selectedCalendar.after(endCalendar)) {
            selectedCalendar = (Calendar) startCalendar.clone();
        }
        dateList.clear();
        dayTextList.clear();
        Calendar day = (Calendar) startCalendar.clone();
        // The loop is inclusive, giving 181 days: today and the next 180.
        for (int i = 0; i <= DAYS; i++) {
            String date = format.format(day.getTime());
            // The first 10 characters of "yyyy-MM-dd HH:mm" are the date part.
            dateList.add(date.substring(0, 10));
            dayTextList.add(TimeSelector.formatDateLabel(date));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker.setItems(dayPickerItems);
        String selected = TimeSelector.formatDateLabel(format.format(selectedCalendar.getTime()));
        // If the label is not found, indexOf gives -1, setCurrentItem ignores it and the old index
        // stays.
        dayPicker.setCurrentItem(dayPickerItems.indexOf(selected));
        updateHours(selected);
        refreshing = false;
    }

    /** 把当前选中的时间交给监听器 */
    public void commitTime() {
        if (listener != null) {
            listener.onTimeSelect(format.format(selectedCalendar.getTime()));
        }
    }

    /** 年份变了：日期滚轮选中同一天 */
    void onYearSelected(String year) {
        // Finds the day from selectedCalendar, not from the text passed in.
        selectDay(TimeSelector.formatDateLabel(format.format(selectedCalendar.getTime())));
    }

    void selectDay(String dayText) {
        // A label not in the list changes nothing, so hours are rebuilt only for a listed day.
        int index = dayPickerItems.indexOf(dayText);
        if (index >= 0) {
            dayPicker.setCurrentItem(index);
            updateHours(dayText);
        }
    }

    /**
     * Compares only year and day of year, so the time of day does not matter.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** 日期选定后重算可选小时：起始那天从起始小时开始，结束那天到结束小时为止 */
    void updateHours(String dayText) {
        // Example: with the start at 14:35 and today selected, the hours are 14..23. On the last
        // day with the end at 14:35, they are 0..14.
        int from = sameDay(selectedCalendar, startCalendar) ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0;
        int to = sameDay(selectedCalendar, endCalendar) ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23;
        fill(hourPicker, Calendar.HOUR_OF_DAY, from, to, "%02d时");
        updateMinutes(true);
    }

    /** 小时选定后重算可选分钟；startIsToday时起始那个小时的分钟从起始分钟开始 */
    void updateMinutes(boolean startIsToday) {
        boolean startHour = startIsToday && sameDay(selectedCalendar, startCalendar)
                && selectedCalendar.get(Calendar.HOUR_OF_DAY) == startCalendar.get(Calendar.HOUR_OF_DAY);
        boolean endHour = sameDay(selectedCalendar, endCalendar)
                && selectedCalendar.get(Calendar.HOUR_OF_DAY) == endCalendar.get(Calendar.HOUR_OF_DAY);
        fill(minutePicker, Calendar.MINUTE, startHour ? startCalendar.get(Calendar.MINUTE) : 0,
                endHour ? endCalendar.get(Calendar.MINUTE) : 59, "%02d分");
        if (!refreshing) {
            commitTime();
        }
    }

    /**
     * The labels start at from, so the wheel index of a value is value minus from.
     */
    private void fill(PickerView picker, int field, int from, int to, String pattern) {
        List<String> items = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            items.add(String.format(Locale.CHINA, pattern, i));
        }
        // Example: hour 9 against the range 14..23 becomes 14, which is item 0. Writing the value
        // back keeps selectedCalendar inside the allowed range.
        int value = Math.max(from, Math.min(to, selectedCalendar.get(field)));
        selectedCalendar.set(field, value);
        picker.setItems(items);
        picker.setCurrentItem(value - from);
    }
}
