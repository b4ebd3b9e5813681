/*
 * Opens the energy detail screen when the throttled all-details view on the energy screen is
 * tapped; taps on views with other ids are ignored.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class EnergyClickListener extends ThrottledClickListener {
    final EnergyActivity activity;

    EnergyClickListener(EnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_all_detail) {
            activity.startActivity(EnergyDetailActivity.class);
        }
    }
}
