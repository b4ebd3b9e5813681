/*
 * Finishes a theme change once the server accepts it. The cached user gets the new theme and the
 * login callback is re-run with that user. A theme-changed broadcast then goes out, and the screen
 * re-themes itself before a success toast and closing the dialog.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class EnergyThemeResponseHandler extends LoadingResponseCallback {
    final EnergyThemeClickListener clickListener;

    EnergyThemeResponseHandler(EnergyThemeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // On failure only a toast is shown; the dialog stays open and the local theme is
        // unchanged.
        if (task == null || !((DataObject) task.data).isOk()) {
            clickListener.activity.showToast(R.string.service_unavailable_wording);
            return;
        }

        clickListener.activity.application.getCurrentUser().setTheme(clickListener.theme);
        // Runs after setTheme, so the callback receives the user that already carries the new
        // theme.
        clickListener.activity.application.onUserLogin(clickListener.activity.application.getCurrentUser());
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_growth_theme_changed");
        clickListener.activity.applyTheme(clickListener.theme);
        clickListener.activity.showToast(R.string.setting_succeed);
        clickListener.dialog.dismiss();
    }
}
