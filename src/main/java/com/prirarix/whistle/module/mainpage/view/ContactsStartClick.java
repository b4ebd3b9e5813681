package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;


final class ContactsStartClick implements View.OnClickListener {
    final ConversationListFragment fragment;

    ContactsStartClick(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent().setClassName(this.fragment.getActivity(), "com.prirarix.whistle.module.contact.view.ContactsActivity");
        intent.putExtra("start_for", 1);
        this.fragment.startActivity(intent);
    }
}
