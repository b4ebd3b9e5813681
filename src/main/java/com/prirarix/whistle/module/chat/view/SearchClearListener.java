/*
 * When the search box closes, the picker leaves search mode. The full list shows again, the search
 * panel is hidden and earlier results are cleared.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchClearListener implements SearchEditText.SearchCloseListener {
    final PickAtUserActivity activity;

    SearchClearListener(PickAtUserActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onClose() {
        this.activity.searching = false;
        this.activity.listPanel.setVisibility(View.VISIBLE);
        this.activity.searchPanel.setVisibility(View.INVISIBLE);
        this.activity.searchResults.clear();
        this.activity.searchData.clear();
    }
}
