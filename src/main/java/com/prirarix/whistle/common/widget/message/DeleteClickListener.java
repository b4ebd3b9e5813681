/*
 * Removes the row's message from its local conversation, announces the deletion by a broadcast
 * carrying the message id, and dismisses the popup; onBeforeDelete runs first, while the message
 * is still stored.
 */
package com.prirarix.whistle.common.widget.message;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class DeleteClickListener implements View.OnClickListener {

    final ChatRow row;

    DeleteClickListener(ChatRow paramChatRow) {
        row = paramChatRow;
    }

    public final void onClick(View view) {
        row.onBeforeDelete();
        // Group conversations are looked up by the recipient, which is the group, while others use
        // getUserName.
        if (row.message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMClient.getInstance().chatManager().getConversation(row.message.getTo()).removeMessage(row.message.getMsgId());
        } else {
            EMClient.getInstance().chatManager().getConversation(row.message.getUserName()).removeMessage(row.message.getMsgId());
        }
        BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.chat_message_delete", row.message.getMsgId());
        row.popupWindow.dismiss();
    }

}
