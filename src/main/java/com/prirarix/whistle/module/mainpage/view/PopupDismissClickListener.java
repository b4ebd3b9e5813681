/*
 * Closes the fragment's More popup on click. morePopup must already exist, because it is dismissed
 * without a null check.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
    final MainPageFragment host;

    PopupDismissClickListener(MainPageFragment activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        host.morePopup.dismiss();
    }
}
