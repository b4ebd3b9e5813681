/*
 * Builds a dialog with a cancel/confirm bar over five PickerView wheels; the year and day wheels
 * are hidden because their weight is 0. The wheel callbacks write fields of selectedCalendar and
 * call refreshWheels. refreshWheels rebuilds the hour list and then the minute list, each limited
 * by startCalendar, endCalendar, minHour and maxHour, and clamps the selection to match. The
 * static label formatters are also used by TimePickerView.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择对话框。可选范围是startCalendar到endCalendar：
 * 选中起始（结束）那天时，小时从起始小时开始（到结束小时为止），分钟同理。
 * 调用者准备好各滚轮的数据后show对话框，确定时把"yyyy-MM-dd HH:mm"交给{@link TimeSelectListener}。
 */
public class TimeSelector {
    public final Context context;
    public final Dialog dialog;
    final TimeSelectListener timeSelectListener;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();
    /**
     * The current selection, read and written by refreshWheels, onYearSelected and every wheel
     * callback.
     */
    public Calendar selectedCalendar = Calendar.getInstance();
    public Calendar tempCalendar = Calendar.getInstance();

    /** 每天可选的时段（"HH:mm"），为空则不限 */
    public String startTimeText;
    public String endTimeText;
    public int startTimeHour, startTimeMinute, endTimeHour, endTimeMinute;
    /**
     * minHour and maxHour limit the hours of every day; on the first and last day the range start
     * and end narrow them further.
     */
    public int minHour = 0;
    public int maxHour = 23;
    public int startYear, startMonth, startDay, startHour, startMinute;
    public int endYear, endMonth, endDay, endHour, endMinute;
    public boolean yearChanged, monthChanged, dayChanged, hourChanged, minuteChanged;

    public ArrayList<String> yearItems, dateItems, dayItems, hourItems, minuteItems;
    /** 日期滚轮的显示文字和对应的"yyyy-MM-dd" */
    public ArrayList<String> dateLabels, dateValues;
    public String todayText;
    public String maxDateText;
    public int selectedDateIndex;

    public final PickerView yearWheel, dateWheel, dayWheel, hourWheel, minuteWheel;

    public TimeSelector(Context context, TimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
        // The default range runs from now to 180 days later.
        endCalendar.add(Calendar.DAY_OF_MONTH, 180);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(R.string.cancel, Gravity.LEFT);
        TextView confirm = button(R.string.confirm, Gravity.RIGHT);
        cancel.setOnClickListener(new TimeSelectorDismissListener(this));
        confirm.setOnClickListener(new ConfirmClickListener(this));
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
        content.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        // 200 dp in pixels, shared by every wheel.
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        yearWheel = wheel(wheels, height, 0);
        dateWheel = wheel(wheels, height, 2);
        dayWheel = wheel(wheels, height, 0);
        hourWheel = wheel(wheels, height, 1);
        minuteWheel = wheel(wheels, height, 1);
        content.addView(wheels);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and
        // wraps its height at the bottom.
        dialog.getWindow().setLayout(-1, -2);
    }

    private TextView button(int textRes, int gravity) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // 16 dp padding at the sides, 8 dp at top and bottom.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    private PickerView wheel(LinearLayout parent, int height, int weight) {
        PickerView view = new PickerView(context);
        // Weight 0 hides the wheel with GONE, so it takes no space.
        view.setVisibility(weight > 0 ? View.VISIBLE : View.GONE);
        parent.addView(view, new LinearLayout.LayoutParams(0, height, weight));
        return view;
    }

    /** "yyyy-MM-dd..." → "MM月dd日 星期X" */
    public static String formatDateLabel(String date) {
        try {
            // Parses only the first 10 characters, so a full date-time string also works; E adds
            // the short weekday. A parse failure returns the input unchanged, and a string shorter
            // than 10 characters throws from substring.
            return new SimpleDateFormat("MM月dd日 E", Locale.CHINA).format(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.substring(0, 10)));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatDayLabel(int day) {
        // The labels are zero-padded to two digits and start with the number, which the wheel
        // callbacks rely on when they parse the first two characters back.
        return String.format(Locale.CHINA, "%02d日", day);
    }

    public static String formatHourLabel(int hour) {
        return String.format(Locale.CHINA, "%02d时", hour);
    }

    public static String formatMinuteLabel(int minute) {
        return String.format(Locale.CHINA, "%02d分", minute);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** 年份变了：选中时间限制在可选范围内，再刷新时、分 */
    void onYearSelected(String year) {
        // Clamps the whole date-time to the range, not only the year, before the hours and minutes
        // are rebuilt.
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
        refreshWheels(true);
    }

    /** 日期变了：刷新小时和分钟 */
    void onDateSelected(String dateLabel) {
        // The label is not parsed, so selectedCalendar must already hold the new date.
        refreshWheels(true);
    }

    /** 按选中的日期（和小时）重算可选的小时（和分钟） */
    void refreshWheels(boolean hours) {
        if (hours) {
            // Example with minHour 8 and maxHour 20: the first day at 14:xx gives 14..20, a middle
            // day gives 8..20, and the last day at 10:xx gives 8..10.
            int from = sameDay(selectedCalendar, startCalendar) ? Math.max(minHour, startCalendar.get(Calendar.HOUR_OF_DAY)) : minHour;
            int to = sameDay(selectedCalendar, endCalendar) ? Math.min(maxHour, endCalendar.get(Calendar.HOUR_OF_DAY)) : maxHour;
            hourItems = fill(hourWheel, selectedCalendar, Calendar.HOUR_OF_DAY, from, to, 1);
        }
        // Checked after any hour clamping, so the final hour is used. When hours is false, as
        // after an hour pick, only this minute part runs.
        boolean startHour = sameDay(selectedCalendar, startCalendar)
                && selectedCalendar.get(Calendar.HOUR_OF_DAY) == startCalendar.get(Calendar.HOUR_OF_DAY);
        boolean endHour = sameDay(selectedCalendar, endCalendar)
                && selectedCalendar.get(Calendar.HOUR_OF_DAY) == endCalendar.get(Calendar.HOUR_OF_DAY);
        // Example: with the start at 14:35 and 14 o'clock today selected, the minutes are 35..59;
        // any other hour gives 0..59.
        minuteItems = fill(minuteWheel, selectedCalendar, Calendar.MINUTE,
                startHour ? startCalendar.get(Calendar.MINUTE) : 0, endHour ? endCalendar.get(Calendar.MINUTE) : 59, 2);
    }

    /** 给滚轮填入from..to，把calendar的field限制在范围内并选中它 */
    private static ArrayList<String> fill(PickerView wheel, Calendar calendar, int field, int from, int to, int kind) {
        ArrayList<String> items = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            // kind 1 makes hour labels; any other value makes minute labels.
            items.add(kind == 1 ? formatHourLabel(i) : formatMinuteLabel(i));
        }
        // If from is greater than to, for example minHour above the last day's end hour, the list
        // is empty and value becomes from. setCurrentItem then ignores index 0.
        int value = Math.max(from, Math.min(to, calendar.get(field)));
        calendar.set(field, value);
        wheel.setItems(items);
        wheel.setCurrentItem(value - from);
        return items;
    }
}
