/*
 * Sends the chosen theme to the server when a theme option is clicked, after a network check that
 * toasts on failure. The listener passes itself to the response handler, which reads its activity,
 * theme and dialog to finish the change.
 */
package com.prirarix.whistle.module.growth.view;

import android.app.AlertDialog;
import android.view.View;

import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;
import java.util.Map;

final class EnergyThemeClickListener implements View.OnClickListener {
    final EnergyActivity activity;
    final int theme;
    final AlertDialog dialog;

    EnergyThemeClickListener(EnergyActivity activity, int theme, AlertDialog dialog) {
        this.activity = activity;
        this.theme = theme;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (WhistleUtils.checkNetworkAndToast(activity)) {
            Map<String, String> map = new HashMap<String, String>();
            // The int is sent as a string, so theme 3 becomes "3".
            map.put("theme", theme + "");
            WhistleApi.getInstance().setUserInfo(map, new EnergyThemeResponseHandler(this));
        }
    }
}
