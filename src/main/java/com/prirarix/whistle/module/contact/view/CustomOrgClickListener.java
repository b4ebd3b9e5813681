/*
 * Opens CustomOrgListActivity from the contact list's host activity when the bound view is
 * clicked; unlike the class-list entry, no extras are passed.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

final class CustomOrgClickListener implements View.OnClickListener {

    CustomOrgClickListener(ContactListFragment contactlistfragment) {
        host = contactlistfragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.activity, CustomOrgListActivity.class);
        host.activity.startActivity(intent);
    }

    final ContactListFragment host;
}
