/*
 * Parses the picked text as the year and stores it in the selector's calendar before calling
 * onYearSelected, so that call already sees the new year.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

/**
 * 选中的年份改变了，更新选中时间的年份
 *
 */
public final class TimeSelectorYearListener implements PickerView.OnSelectListener {
    final TimeSelector selector;

    public TimeSelectorYearListener(TimeSelector timeselector) {
        selector = timeselector;
    }

    @Override
    public final void onSelect(String s) {
        selector.selectedCalendar.set(Calendar.YEAR, Integer.parseInt(s));
        selector.onYearSelected(s);
    }

}
