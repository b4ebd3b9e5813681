/*
 * Wraps a call to the view's updateMinutes with a fixed flag, so the minute refresh can be
 * deferred to whatever runs this Runnable.
 */
package com.prirarix.whistle.common.widget.timeselector;

final class UpdateHourRunnable implements Runnable
{
    final TimePickerView view;
    final boolean flag;

    UpdateHourRunnable(TimePickerView timePickerView, boolean flag)
    {
        view = timePickerView;
        this.flag = flag;
    }

    @Override
    public final void run()
    {
        view.updateMinutes(flag);
    }
}
