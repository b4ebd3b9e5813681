/*
 * Opens MyClassListActivity from the contact list, forwarding the fragment's startFor value under
 * the start_for extra.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

final class MyClassClickListener implements View.OnClickListener {

    MyClassClickListener(ContactListFragment contactlistfragment) {
        host = contactlistfragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.activity, MyClassListActivity.class);
        // The value is read at click time, so a later change to startFor is passed on.
        intent.putExtra("start_for", host.startFor);
        host.activity.startActivity(intent);
    }

    final ContactListFragment host;
}
