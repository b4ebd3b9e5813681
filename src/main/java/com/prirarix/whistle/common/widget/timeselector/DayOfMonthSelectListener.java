/*
 * When a day-of-month item is picked, sets the view's selected calendar day from the item's first
 * two characters, so items must begin with a two-digit day.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

final class DayOfMonthSelectListener implements PickerView.OnSelectListener
{
    final TimePickerView view;

    DayOfMonthSelectListener(TimePickerView timePickerView)
    {
        view = timePickerView;
    }

    @Override
    public final void onSelect(String s)
    {
        view.selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring(0, 2)));
    }
}
