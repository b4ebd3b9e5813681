/*
 * When a minute item is picked, stores its first two characters as the selected minute, then calls
 * commitTime, which runs after the minute is already set.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

final class MinuteSelectListener implements PickerView.OnSelectListener
{
    final TimePickerView view;

    MinuteSelectListener(TimePickerView timePickerView)
    {
        view = timePickerView;
    }

    @Override
    public final void onSelect(String s)
    {
        view.selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(s.substring(0, 2)));
        view.commitTime();
    }
}
