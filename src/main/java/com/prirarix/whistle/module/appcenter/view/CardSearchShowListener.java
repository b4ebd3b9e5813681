/*
 * Sets the card activity's editMode flag when its search box opens; the hide listener clears it.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class CardSearchShowListener implements SearchEditText.SearchOpenListener {
    final CardManageActivity activity;

    CardSearchShowListener(CardManageActivity cardManageActivity) {
        this.activity = cardManageActivity;
    }

    @Override
    public final void onOpen() {
        this.activity.editMode = true;
    }
}
