/*
 * Handles a date pick on a day wheel. It keeps the choice within the view's start and end times,
 * copies the year, month and day into the selected calendar, then refreshes the hour column.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

final class DaySelectListener implements PickerView.OnSelectListener
{
    final TimePickerView view;

    DaySelectListener(TimePickerView timePickerView)
    {
        view = timePickerView;
    }

    @Override
    public final void onSelect(String s)
    {
        // Strips the dashes from the first ten characters, a yyyy-MM-dd date, giving an
        // eight-digit yyyyMMdd integer, so integer order matches calendar order.
        int specialDate = Integer.valueOf(view.dateList.get(view.dayTextList.indexOf(s)).substring(0, 10).replaceAll("-", "")).intValue();
        int startDate = Integer.valueOf(view.startTime.substring(0, 10).replaceAll("-", "")).intValue();
        int endDate = Integer.valueOf(view.endTime.substring(0, 10).replaceAll("-", "")).intValue();
        // A pick outside the range snaps the wheel to the nearer bound, and that bound's label
        // replaces s from here on.
        if(specialDate < startDate)
        {
            s = TimeSelector.formatDateLabel(view.startTime);
            view.dayPicker.setCurrentItem(view.dayPickerItems.indexOf(s));
        } else
        if(specialDate > endDate)
        {
            s = TimeSelector.formatDateLabel(view.endTime);
            view.dayPicker.setCurrentItem(view.dayPickerItems.indexOf(s));
        }
        view.selectedCalendar.set(Calendar.YEAR, Integer.parseInt(view.dateList.get(view.dayTextList.indexOf(s)).substring(0, 4)));
        // Month and day are read from the label at characters 0–1 and 3–4; Calendar months are
        // zero-based, so label month 03 is stored as 2.
        view.selectedCalendar.set(Calendar.MONTH, -1 + Integer.parseInt(s.substring(0, 2)));
        view.selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring(3, 5)));
        view.updateHours(s);
    }
}
