/*
 * Wraps the view's selectDay call with a fixed label, so selecting that day can be deferred to
 * whatever runs this Runnable.
 */
package com.prirarix.whistle.common.widget.timeselector;

final class UpdateTextRunnable implements Runnable
{
    final TimePickerView view;
    final String text;

    UpdateTextRunnable(TimePickerView timePickerView, String s)
    {
        view = timePickerView;
        text = s;
    }

    @Override
    public final void run()
    {
        view.selectDay(text);
    }
}
