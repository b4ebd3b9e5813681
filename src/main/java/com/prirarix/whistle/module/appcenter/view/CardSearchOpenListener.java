/*
 * When the search opens, shows the result list and stretches the container to fill its parent. It
 * then forwards to the fragment's own open listener if one is set.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.widget.SearchEditText;

final class CardSearchOpenListener implements SearchEditText.SearchOpenListener {
    final CardSearchFragment fragment;

    CardSearchOpenListener(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOpen() {
        if (fragment.searchContainer != null) {
            fragment.resultListView.setVisibility(View.VISIBLE);
            fragment.searchContainer
                    .getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // requestLayout makes the changed height take effect.
            fragment.searchContainer.requestLayout();
        }
        if (fragment.openListener != null) {
            fragment.openListener.onOpen();
        }
    }
}
