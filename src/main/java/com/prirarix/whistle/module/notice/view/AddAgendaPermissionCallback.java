/*
 * Handles the result of a calendar permission request made from an AddAgendaClickListener. When
 * permission is granted it inserts a calendar event through AddAgendaActivity using the host's
 * activity; when it is denied it keeps the base class behaviour.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistleui.PermissionActivity;

final class AddAgendaPermissionCallback extends PermissionActivity.PermissionCallback {
    @Override
    public final void onGranted() {
        try {
            AddAgendaActivity.insertCalendarEvent(this.host.activity);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the insert is only logged and shown as a short "add agenda
            // failed" toast, so a failed insert never crashes the screen.
            CustomToast.createWithText(this.host.activity.getResources().getString(R.string.add_agenda_failed), 0).show();
        }

    }

    @Override
    public final void onDenied() {
        super.onDenied();
    }

    AddAgendaPermissionCallback(AddAgendaClickListener host) {
        this.host = host;
    }

    final AddAgendaClickListener host;
}
