/*
 * When the search box opens, shows the result list, stretches the content view to MATCH_PARENT
 * (-1) and forwards the event to textListener if set.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class AppSearchShowListener implements SearchEditText.SearchOpenListener {
    final AppSearchFragment fragment;

    AppSearchShowListener(AppSearchFragment appSearchFragment) {
        this.fragment = appSearchFragment;
    }

    @Override
    public final void onOpen() {
        // contentView is null until the fragment's view exists.
        if (this.fragment.contentView != null) {
            this.fragment.resultList.setVisibility(0);
            this.fragment.contentView.getLayoutParams().height = -1;
            this.fragment.contentView.requestLayout();
        }
        if (this.fragment.textListener != null) {
            this.fragment.textListener.onOpen();
        }
    }
}
