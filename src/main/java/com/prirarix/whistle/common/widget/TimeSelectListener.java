/*
 * Callback for the time picker. It writes the chosen date string both to the visible text view and
 * to the activity's sendTimeText, so the displayed and submitted times match.
 */
package com.prirarix.whistle.common.widget;

import android.widget.TextView;

import com.prirarix.whistle.common.widget.timeselector.TimePickerView;

/**
 * 选择日期控件切换监听
 */
public final class TimeSelectListener implements
        com.prirarix.whistle.common.widget.timeselector.TimeSelectListener {
    final PublishState    state;
    final TextView        textView;

    public TimeSelectListener(PublishState state, TextView textView) {
        this.state = state;
        this.textView = textView;
    }

    @Override
    public final void onTimeSelect(String date) {
        textView.setText(date);
        state.activity.sendTimeText = date;
    }
}
