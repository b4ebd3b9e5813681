/*
 * Opens the contacts screen from the conversation list with the extra start_for set to 1. The
 * loading view's empty-list button builds the same intent, and getActivity() supplies the context.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;
import com.prirarix.whistle.module.contact.view.ContactsActivity;


final class ContactsStartClick implements View.OnClickListener {
    final ConversationListFragment fragment;

    ContactsStartClick(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), ContactsActivity.class);
        intent.putExtra("start_for", 1);
        this.fragment.startActivity(intent);
    }
}
