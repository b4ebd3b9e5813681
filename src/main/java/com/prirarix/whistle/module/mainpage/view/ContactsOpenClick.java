package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;


final class ContactsOpenClick implements View.OnClickListener {
    final ConversationListFragment fragment;

    ContactsOpenClick(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent().setClassName(this.fragment.activity, "com.prirarix.whistle.module.contact.view.ContactsActivity");
        this.fragment.startActivity(intent);
    }
}
