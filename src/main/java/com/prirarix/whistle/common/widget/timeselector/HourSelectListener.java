/*
 * When an hour is picked, stores it in the view's selected calendar and asks the view to refresh
 * the minutes, passing whether its day of month equals the start calendar's.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

final class HourSelectListener implements PickerView.OnSelectListener
{
    final TimePickerView view;

    HourSelectListener(TimePickerView timePickerView)
    {
        view = timePickerView;
    }

    @Override
    public final void onSelect(String s)
    {
        // Only the first two characters are parsed, so items must begin with a two-digit hour such
        // as "09".
        view.selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s.substring(0, 2)));
        Calendar calendar = view.selectedCalendar;
        boolean flag = view.startCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
        view.updateMinutes(flag);
    }
}
