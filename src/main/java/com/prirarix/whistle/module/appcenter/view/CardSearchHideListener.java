/*
 * Clears the card activity's editMode flag when its search box closes; the show listener sets it
 * again.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class CardSearchHideListener implements SearchEditText.SearchCloseListener {
    final CardManageActivity activity;

    CardSearchHideListener(CardManageActivity cardManageActivity) {
        this.activity = cardManageActivity;
    }

    @Override
    public final void onClose() {
        this.activity.editMode = false;
    }
}
