/*
 * Callback for the day wheel: the label's first two characters become the day of month in
 * selectedCalendar, followed by a full refresh.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

/**
 * 日期的“日”滚轮：选中值（两位数字开头）写入selectedCalendar
 */
public final class MonthListener implements PickerView.OnSelectListener {
    final TimeSelector selector;

    public MonthListener(TimeSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onSelect(String text) {
        selector.selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text.substring(0, 2)));
        // Passing true rebuilds the hours before the minutes, because the first and last days of
        // the range limit which hours are allowed.
        selector.refreshWheels(true);
    }
}
