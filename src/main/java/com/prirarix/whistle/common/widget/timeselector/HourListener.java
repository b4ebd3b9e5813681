/*
 * Hour wheel callback: reads the first two characters of the chosen label as the hour of day and
 * stores it in the selector's shared selectedCalendar.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

/**
 * 小时滚轮：选中值（两位数字开头）写入selectedCalendar
 */
public final class HourListener implements PickerView.OnSelectListener {
    final TimeSelector selector;

    public HourListener(TimeSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onSelect(String text) {
        selector.selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text.substring(0, 2)));
        // Passing false leaves the hour wheel as it is and rebuilds only the minute wheel for the
        // new hour.
        selector.refreshWheels(false);
    }
}
