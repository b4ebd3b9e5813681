/*
 * Reports the chosen reminder time through the agenda remind activity's static result helper, then
 * finishes that activity; the result is set before finish is called.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class ReminderTimeClickListener implements View.OnClickListener {
    final AgendaRemindTimeActivity activity;
    final AgendaRemindTimeActivity.ReminderTime time;

    ReminderTimeClickListener(AgendaRemindTimeActivity activity, AgendaRemindTimeActivity.ReminderTime time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public final void onClick(View v) {
        AgendaRemindTimeActivity.setReminderResult(activity, time);
        activity.finish();
    }
}
