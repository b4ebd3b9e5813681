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
        TimePickerView.access$4500(view, text);
    }
}
