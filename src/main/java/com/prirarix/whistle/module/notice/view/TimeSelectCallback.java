/*
 * Writes each date string chosen in the time selector straight into the given TextView, without
 * parsing or formatting it.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.TextView;

import com.prirarix.whistle.common.widget.timeselector.TimeSelectListener;

final class TimeSelectCallback implements TimeSelectListener {
    final AddAgendaActivity activity;
    final TextView view;

    TimeSelectCallback(AddAgendaActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onTimeSelect(String date) {
        view.setText(date);
    }
}
