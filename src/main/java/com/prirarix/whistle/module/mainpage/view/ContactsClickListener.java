/*
 * Opens the contacts screen from the More popup, closes the popup and counts statistics event 022
 * with the common parameters.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.module.contact.view.ContactsActivity;

final class ContactsClickListener implements View.OnClickListener {
    final MainPageFragment host;

    ContactsClickListener(MainPageFragment activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, ContactsActivity.class);
        intent.putExtra("start_for", 1);
        host.startActivity(intent);
        // morePopup is dismissed without a null check, so the popup must exist whenever this
        // listener can fire.
        host.morePopup.dismiss();
        StatisticsUtils.onCountEventWithMap(host.activity, "022", StatisticsUtils.buildCommonParams());
    }
}
