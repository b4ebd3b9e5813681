/*
 * Handles a click that writes a calendar event for AddAgendaActivity. On Android 6.0 and later it
 * asks for WRITE_CALENDAR at runtime. On older systems it inserts the event directly and shows a
 * dialog if the insert throws.
 */
package com.prirarix.whistle.module.notice.view;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;

class AddAgendaClickListener implements View.OnClickListener {

    final AddAgendaActivity activity;

    AddAgendaClickListener(AddAgendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // From API 23 the calendar permission is granted at runtime, so the insert is left to
        // AddAgendaPermissionCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermission(new String[]{Manifest.permission.WRITE_CALENDAR},
                    new AddAgendaPermissionCallback(this));
        } else {
            try {
                // Below API 23 the event is inserted at once, and any exception leads to a
                // single-button dialog naming the calendar permission.
                AddAgendaActivity.insertCalendarEvent(activity);
            } catch (Exception e) {
                e.printStackTrace();
                String title = activity.getString(R.string.tips);
                String content = activity.getString(R.string.permission_not_get_msg,
                        activity.getString(R.string.calendar));
                String action = activity.getString(R.string.ok_ok);
                WhistleUtils.showSingleBtnDialog(activity, title, content, action, false, null);
            }
        }

    }

}
