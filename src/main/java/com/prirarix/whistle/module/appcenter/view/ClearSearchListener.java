/*
 * When the search box in SubscriptionManageActivity closes, this clears the activity's isSearching
 * flag and calls its unregisterAppListeners.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class ClearSearchListener implements SearchEditText.SearchCloseListener {
    final SubscriptionManageActivity activity;

    ClearSearchListener(SubscriptionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.isSearching = false;
        activity.unregisterAppListeners();
    }
}
