/*
 * Toggles the More popup. A click while it is showing dismisses it; otherwise the fragment's
 * showMorePopup opens it and statistics event 020 is counted.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.utils.StatisticsUtils;

final class PopupToggleClickListener implements View.OnClickListener {

    final MainPageFragment host;

    PopupToggleClickListener(MainPageFragment activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        if (host.morePopup != null && host.morePopup.isShowing()) {
            host.morePopup.dismiss();
            // Returning here keeps a closing click from reopening the popup or being counted.
            return;
        }
        MainPageFragment.showMorePopup(host);
        StatisticsUtils.onCountEventWithMap(host.activity, "020", StatisticsUtils.buildCommonParams());
    }
}
