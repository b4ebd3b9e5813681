/*
 * Mirror of the open handler: when the search closes, it hides the result list and shrinks the
 * container to wrap its content. It then forwards to the fragment's own close listener if one is
 * set.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.widget.SearchEditText;

final class CardSearchCloseListener implements SearchEditText.SearchCloseListener {
    final CardSearchFragment fragment;

    CardSearchCloseListener(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClose() {
        if (fragment.searchContainer != null) {
            fragment.resultListView.setVisibility(View.GONE);
            fragment.searchContainer
                    .getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The height is changed in place on the layout params, so requestLayout is needed for
            // the change to apply.
            fragment.searchContainer.requestLayout();
        }
        if (fragment.closeListener != null) {
            fragment.closeListener.onClose();
        }
    }
}
