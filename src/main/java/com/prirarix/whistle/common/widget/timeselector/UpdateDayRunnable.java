/*
 * Wraps a call to the view's updateHours with a fixed label, so the hour refresh can run later
 * from whatever executes this Runnable.
 */
package com.prirarix.whistle.common.widget.timeselector;

final class UpdateDayRunnable implements Runnable
{
    final TimePickerView view;
    final String text;

    UpdateDayRunnable(TimePickerView timePickerView, String s)
    {
        view = timePickerView;
        text = s;
    }

    @Override
    public final void run()
    {
        view.updateHours(text);
    }
}
