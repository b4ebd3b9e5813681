/*
 * When the search box closes, hides the result list, shrinks the content view back to its content
 * height and forwards the event to clearListener if one is set.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class AppSearchHideListener implements SearchEditText.SearchCloseListener {
    final AppSearchFragment fragment;

    AppSearchHideListener(AppSearchFragment appSearchFragment) {
        this.fragment = appSearchFragment;
    }

    @Override
    public final void onClose() {
        if (this.fragment.contentView != null) {
            this.fragment.resultList.setVisibility(8);
            // -2 is WRAP_CONTENT; requestLayout makes the new height take effect.
            this.fragment.contentView.getLayoutParams().height = -2;
            this.fragment.contentView.requestLayout();
        }
        if (this.fragment.clearListener != null) {
            this.fragment.clearListener.onClose();
        }
    }
}
