/*
 * Shows a full-screen popup with three vertical number wheels for year, month and day, anchored at
 * the bottom of the activity window. The constructor does all the work: it inflates the layout,
 * shows the popup, builds one adapter per wheel and turns each wheel to the initial date.
 * Background clicks, the confirm button and wheel changes go to separate listener classes that
 * each receive this dialog, so they can reach its package-visible fields such as the wheels,
 * dayAdapter and the selected year, month and day.
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.spinnerwheel.WheelVerticalView;
import com.prirarix.whistle.common.widget.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择窗口
 */
public final class DatePickerDialog {
    private Button okButton;
    WheelVerticalView yearWheel, monthWheel, dayWheel;
    private Activity activity;

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    PopupWindow popupWindow;
    private View contentView;

    int initialYear, initialMonth, initialDay;
    /** 当前选中的年月日 */
    int year, month, day;
    /**
     * Lowest year on the year wheel; a wheel index is the year minus this value, so 1920 is index
     * 0 and a year 65 later is index 65.
     */
    int minYear = 1920;
    private int currentYear;

    private NumericWheelAdapter monthAdapter;
    NumericWheelAdapter dayAdapter;
    private NumericWheelAdapter yearAdapter;
    public OnDateChangedListener listener;

    /**
     * initialMonth and initialDay are 1-based, since their wheel index is the value minus 1 (month
     * 3 is index 2), and initialYear should lie between minYear and the current year.
     */
    public DatePickerDialog(Activity activity, int initialYear, int initialMonth, int initialDay) {
        this.initialDay = initialDay;
        this.initialMonth = initialMonth;
        this.initialYear = initialYear;
        this.year = initialYear;
        this.month = initialMonth;
        this.day = initialDay;
        this.activity = activity;

        contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_date_picker, null);

        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8c000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Clicks on the background area of the inflated layout go to DismissClickListener, which
        // is handed this dialog.
        contentView.setOnClickListener(new DismissClickListener(this));

        // The popup is shown before the wheels are built, so the wheels are filled in and
        // positioned while it is already on screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(new Date());
        // The current year is the top of the year wheel, so the wheel runs from minYear up to this
        // year inclusive.
        currentYear = currentCal.get(Calendar.YEAR);

        yearAdapter = new NumericWheelAdapter(this.activity, minYear, currentYear, "%04d" + this.activity.getString(R.string.year));
        // The day wheel offers 1 to 31 whatever the month, and the initial day is turned to
        // without checking it against the month's length.
        dayAdapter = new NumericWheelAdapter(this.activity, 1, 31, "%02d" + this.activity.getString(R.string.days));
        monthAdapter = new NumericWheelAdapter(this.activity, 1, 12, "%02d" + this.activity.getString(R.string.month));

        yearWheel = (WheelVerticalView) contentView.findViewById(R.id.year);
        monthWheel = (WheelVerticalView) contentView.findViewById(R.id.month);
        dayWheel = (WheelVerticalView) contentView.findViewById(R.id.day);

        yearWheel.setSelectionDivider(this.activity.getResources().getDrawable(R.drawable.divider_hor));
        monthWheel.setSelectionDivider(this.activity.getResources().getDrawable(R.drawable.divider_hor));
        dayWheel.setSelectionDivider(this.activity.getResources().getDrawable(R.drawable.divider_hor));

        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);

        // Day and month wrap around past their ends while the year wheel does not, so it stops at
        // minYear and at the current year.
        dayWheel.enableCyclic();
        monthWheel.enableCyclic();

        yearWheel.setCurrentItem(this.initialYear - minYear);
        monthWheel.setCurrentItem(this.initialMonth - 1);
        dayWheel.setCurrentItem(this.initialDay - 1);

        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new DialogConfirmClickListener(this));

        // One listener instance is shared by all three wheels, so a change on any of them goes
        // through the same code.
        final DatePickerWheelListener wheelListener = new DatePickerWheelListener(this);
        yearWheel.addChangingListener(wheelListener);
        monthWheel.addChangingListener(wheelListener);
        dayWheel.addChangingListener(wheelListener);
    }
}
