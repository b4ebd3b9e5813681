/*
 * Ends the contacts activity once a user is picked from a class: the broadcast's intent becomes
 * the result data with code -1 (RESULT_OK), and other actions are ignored.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelectUserReceiver2 extends BroadcastReceiver {
    final ContactsFragment owner;

    SelectUserReceiver2(ContactsFragment contactsFragment) {
        this.owner = contactsFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.select_user_from_class".equals(intent.getAction())) {
            this.owner.activity.setResult(-1, intent);
            this.owner.activity.finish();
        }
    }
}
