/*
 * Routes throttled taps on the coin screen to its two sub-screens: the all-details view opens the
 * coin detail list and the intro view opens the coin introduction.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CoinClickListener extends ThrottledClickListener {
    final CoinActivity activity;

    CoinClickListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Views with any other id are ignored.
        int id = view.getId();
        if (id == R.id.tv_all_detail) {
            activity.startActivity(CoinDetailActivity.class);
        } else if (id == R.id.tv_coin_intro) {
            activity.startActivity(CoinIntroActivity.class);
        }
    }
}
