/*
 * Opens the contacts screen from the conversation list with a plain intent that carries no extras,
 * unlike the start-conversation click, which adds start_for. The intent context is the fragment's
 * activity field.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;
import com.prirarix.whistle.module.contact.view.ContactsActivity;


final class ContactsOpenClick implements View.OnClickListener {
    final ConversationListFragment fragment;

    ContactsOpenClick(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, ContactsActivity.class);
        this.fragment.startActivity(intent);
    }
}
