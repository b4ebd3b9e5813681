/*
 * Keeps the conversation list fragment in step with app broadcasts. Group removal and group
 * dissolution delete the matching conversation from the SDK and from both of the fragment's lists,
 * then may show a toast. Other actions reload the conversations, refresh them, or only redraw the
 * adapter. displayedConversations is the shown part of conversations, so the two lists are edited
 * together.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.Iterator;

final class GroupEventReceiver extends BroadcastReceiver {
    final ConversationListFragment fragment;

    GroupEventReceiver(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Removal and dissolution share one path, keyed on the groupId extra; any other action
        // skips to the checks further down.
        if (intent.getAction().equals("com.prirarix.whistle.action_emgroup_user_removed") || intent.getAction().equals("com.prirarix.whistle.action_emgroup_destroy")) {
            String stringExtra = intent.getStringExtra("groupId");
            Iterator<EMConversation> it = this.fragment.conversations.iterator();
            boolean found = false;
            EMConversation conversation = null;
            // Linear search by conversation user name, which the item click also passes to
            // openChat for groups. The first match wins, and an id with no match leaves found
            // false, so nothing changes.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                EMConversation next = it.next();
                if (next.getUserName().equals(stringExtra)) {
                    found = true;
                    conversation = next;
                    break;
                }
            }
            if (found) {
                // The SDK deletion passes true as its second argument, while the swipe delete
                // passes false.
                EMClient.getInstance().chatManager().deleteConversation(stringExtra, true);
                this.fragment.displayedConversations.remove(conversation);
                this.fragment.conversations.remove(conversation);
                this.fragment.refreshConversations();
                String stringExtra2 = intent.getStringExtra("groupName");
                // Toasts appear only while the fragment's flagged field is true; the lists are
                // updated either way.
                if (this.fragment.flagged) {
                    if (intent.getAction().equals("com.prirarix.whistle.action_emgroup_user_removed")) {
                        // Removal formats the remove_from resource with the groupName extra;
                        // dissolution builds a literal message saying the group was dissolved.
                        CustomToast.createWithText(context.getResources().getString(R.string.remove_from, stringExtra2), 0).show();
                        return;
                    } else if (intent.getAction().equals("com.prirarix.whistle.action_emgroup_destroy")) {
                        CustomToast.createWithText("群组" + stringExtra2 + "已被解散", 0).show();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            return;
        }
        // Creating a conversation needs a full reload. Group info, unread, user and reject changes
        // only redraw existing rows, and an IM login only refreshes.
        if (intent.getAction().equals("com.prirarix.whistle.action_create_conversation")) {
            this.fragment.loadConversations();
            this.fragment.refreshConversations();
        } else if (intent.getAction().equals("com.prirarix.whistle.action_fetch_group_info_succeed")) {
            this.fragment.conversationAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("com.prirarix.whistle.converstion_unread_changed")) {
            this.fragment.conversationAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("com.prirarix.whistle.action_ease_login_succeed")) {
            this.fragment.refreshConversations();
        } else if (intent.getAction().equals("com.prirarix.whistle.update_user")) {
            this.fragment.conversationAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("com.prirarix.whistle.action_group_reject_changed")) {
            this.fragment.conversationAdapter.notifyDataSetChanged();
        }
    }
}
