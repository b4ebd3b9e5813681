/*
 * When the search box opens, the picker enters search mode by hiding the member list and showing
 * the search panel.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchStartListener implements SearchEditText.SearchOpenListener {
    final PickAtUserActivity activity;

    SearchStartListener(PickAtUserActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onOpen() {
        this.activity.searching = true;
        this.activity.listPanel.setVisibility(View.INVISIBLE);
        this.activity.searchPanel.setVisibility(View.VISIBLE);
        View vEmptyView = this.activity.searchResultList.getEmptyView();
        // The empty view is hidden, so no empty-result placeholder shows before anything is typed.
        if(vEmptyView != null) {
            vEmptyView.setVisibility(View.GONE);
        }

    }
}
