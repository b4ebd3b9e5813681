/*
 * Keeps the day wheel's range in step with the chosen year and month and copies the three wheel
 * positions into the dialog's year, month and day fields.
 */
package com.prirarix.whistle.common.widget;

import com.prirarix.whistle.common.widget.spinnerwheel.AbstractWheel;
import com.prirarix.whistle.common.widget.spinnerwheel.OnWheelChangedListener;

import java.util.Calendar;

final class DatePickerWheelListener implements OnWheelChangedListener {

    final DatePickerDialog picker;

    DatePickerWheelListener(DatePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onWheelChanged(AbstractWheel wheel, int newValue) {
        // Only a year or month change can alter the month's length, so the day range is recomputed
        // for those wheels only.
        if(wheel.getId() != picker.dayWheel.getId()){
            int year = picker.yearWheel.getCurrentItem() + picker.minYear;
            int month = picker.monthWheel.getCurrentItem() + 1;

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1);// 取得的月份实际上加1。
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // Rolling day 1 back by one wraps to the last day of the same month without changing
            // the month, so a leap-year February yields 29.
            cal.roll(Calendar.DAY_OF_MONTH, false);
            int maxIndex = cal.get(Calendar.DATE);
            // 设置AdapterWheel
            picker.dayAdapter.setMaxValue(maxIndex);
        }
        // Wheel indices start at zero, so the year is offset by minYear and month and day by one.
        int index = picker.yearWheel.getCurrentItem() + picker.minYear;
        picker.year = index;
        picker.month = picker.monthWheel.getCurrentItem() + 1;
        picker.day = picker.dayWheel.getCurrentItem() + 1;
    }
}
