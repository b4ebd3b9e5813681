/*
 * Shows the theme preview for index 0 when clicked, passing the activity to EnergyActivity's
 * static helper.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

final class EnergyFirstTabClickListener implements View.OnClickListener {
    final EnergyActivity activity;

    EnergyFirstTabClickListener(EnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EnergyActivity.showThemePreview(activity, 0);
    }
}
