/*
 * Click handler that opens the system app-details settings screen for this app by building a
 * "package:" URI from the context's package name; buildPermissionDialog uses it for its right
 * button.
 */
package com.prirarix.whistleui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final Context context;

    OpenSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName().toString());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
        context.startActivity(intent);
    }
}
