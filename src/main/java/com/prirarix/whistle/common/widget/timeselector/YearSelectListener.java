/*
 * Parses the picked text as the year, writes it into the view's calendar, then calls
 * onYearSelected; a non-numeric item throws NumberFormatException before either step happens.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

final class YearSelectListener implements PickerView.OnSelectListener {
    final TimePickerView view;

    YearSelectListener(TimePickerView timePickerView) {
        this.view = timePickerView;
    }

    @Override
    public final void onSelect(String text) {
        String year = text;

        view.selectedCalendar.set(Calendar.YEAR, Integer.parseInt(year));
        view.onYearSelected(year);
    }
}
