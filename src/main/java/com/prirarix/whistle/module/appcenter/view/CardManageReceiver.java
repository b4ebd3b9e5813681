/*
 * Reloads the fragment's cards and refreshes its added list when either the card add-state
 * broadcast or the card sort-edit broadcast arrives. Both actions take the same path.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CardManageReceiver extends BroadcastReceiver {
    final CardManageFragment fragment;

    CardManageReceiver(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action must be non-null, because equals is called on it.
        if (intent.getAction().equals("com.prirarix.whistle.action_card_add_state_changed")) {
            fragment.loadCards(false);
            fragment.refreshAddedApps();
        }
        if (intent.getAction().equals("com.prirarix.whistle.action_receive_card_sort_edit")) {
            fragment.loadCards(false);
            fragment.refreshAddedApps();
        }
    }
}
