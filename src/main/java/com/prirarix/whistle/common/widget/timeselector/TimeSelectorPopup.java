/*
 * Builds and at once shows a full-screen, bottom-anchored popup with day, hour and minute wheels.
 * The day wheel lists 181 dates starting now and preselects the day of the given "yyyy-MM-dd
 * HH:mm" time; hours run from 0 to 23. Day changes post message 1001 and hour changes post message
 * 1002 to one static handler. On OK, OkClickListener reads the static wheels and reports the
 * formatted choice to listener.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 通用时间选择器的封装
 *
 */
public final class TimeSelectorPopup implements WheelChangeListener {
    private View contentView;
    PopupWindow popupWindow;
    private Activity activity;
    private TextView titleView;
    private TextView okButton;
    private boolean showing = false;

    /**
     * These are static so the shared handler and OkClickListener can reach them; each new popup
     * overwrites them, so only the most recently built popup's wheels are read.
     */
    static WheelView dayWheel;
    static WheelView hourWheel;
    static WheelView minuteWheel;

    /**
     * One handler for every instance, created when the class loads; its messages carry no
     * reference to a particular popup.
     */
    public static Handler handler = new TimeUpdateHandler();

    public TimeSelectListener listener;

    /**
     * The popup is shown before the constructor returns, and listener is read only when OK is
     * tapped, so it can be set right after construction.
     */
    public TimeSelectorPopup(Activity activity, String time,
            int titleRes) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(
                R.layout.wheel_time_picker, null);
        initView(time, titleRes);
        // -1 by -1 means MATCH_PARENT, so the translucent background covers the whole screen
        // behind the panel.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8c000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Taps on the full-screen content close the popup, while the container's no-op listener
        // keeps taps inside the panel from doing so.
        contentView.setOnClickListener(new PopupDismissClickListener(this));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        WhistleUtils.hideSoftInput(activity);
    }

    private void initView(String currentTime, int titleRes) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String ymd = null;
        SimpleDateFormat tFmt = null;
        try {
            Date date = fmt.parse(currentTime);
            tFmt = new SimpleDateFormat("MM月dd日");
            ymd = tFmt.format(date);
            date.getHours();
            date.getMinutes();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        dayWheel = (WheelView) contentView.findViewById(R.id.days);
        hourWheel = (WheelView) contentView.findViewById(R.id.hour);
        minuteWheel = (WheelView) contentView.findViewById(R.id.mins);
        contentView.findViewById(R.id.container).setOnClickListener(
                new PopupNoOpClickListener(this));

        List<Date> list = new ArrayList<Date>();

        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTime().getTime();

        // 从今天起的181天
        for (long i = 0; i <= 180; i++) {
            // Seconds in i days, added as milliseconds to now, so each entry keeps the current
            // time of day; i = 2 adds 172,800,000 ms.
            long end = i * 24 * 60 * 60;
            Date date = new Date();
            date.setTime(time + end * 1000);
            list.add(date);
        }

        ListWheelAdapter adapter = new ListWheelAdapter<Date>(list);
        dayWheel.setAdapter(adapter);
        dayWheel.textSize = (int) (20 * WhistleUtils.getScreenDensity(activity));
        if (TextUtils.isEmpty(ymd)) {
            dayWheel.setCurrentItem(0);
        } else {
            // Selects the first item whose text equals the "MM月dd日" form of the given time; with
            // no match, the current item is left unchanged.
            for (int i = 0; i < list.size(); i++) {
                String monthItem = adapter.getItem(i);

                if (monthItem.equals(ymd)) {
                    dayWheel.setCurrentItem(i);
                    break;
                }
            }

        }
        dayWheel.addChangingListener(this);

        hourWheel.setAdapter(new RangeWheelAdapter(0, 23));
        hourWheel.setLabel("点");
        hourWheel.textSize = (int) (20 * WhistleUtils.getScreenDensity(activity));

        hourWheel.addChangingListener(new HourChangeListener(this));

        minuteWheel.setAdapter(new MinuteWheelAdapter(0));
        minuteWheel.setLabel("分");
        minuteWheel.textSize = (int) (20 * WhistleUtils.getScreenDensity(activity));

        handler.sendEmptyMessage(1001);

        titleView = (TextView) contentView.findViewById(R.id.time_selector_title);
        if (titleRes != 0) {
            titleView.setText(titleRes);
        }

        okButton = (TextView) contentView.findViewById(R.id.time_selector_ok);
        // The OK listener gets the same list the day wheel shows, so a wheel index maps straight
        // to its Date.
        okButton.setOnClickListener(new OkClickListener(this, list));
        contentView.findViewById(R.id.time_selector_cancel)
                .setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Closes the window and clears the showing flag, whereas an outside tap closes only the window
     * and leaves the flag set.
     */
    public final void dismiss() {
        popupWindow.dismiss();
        showing = false;
    }

    @Override
    public final void onChanged() {
        handler.sendEmptyMessage(1001);
    }

}
