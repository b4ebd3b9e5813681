/*
 * Reports a long press on the avatar to the row's item click listener, passing the user id behind
 * that avatar.
 */
package com.prirarix.whistle.common.widget.message;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * 头像长按点击事件
 */
final class HeadLongClickListener implements View.OnLongClickListener {

    final ChatRow row;

    HeadLongClickListener(ChatRow paramChatRow) {
        row = paramChatRow;
    }

    public final boolean onLongClick(View view) {
        boolean result;
        // Without an item click listener it returns false, leaving the long press unconsumed; sent
        // rows report the logged-in user, received rows the sender.
        if (row.itemClickListener != null) {
            if (row.message.direct() == EMMessage.Direct.SEND) {
                row.itemClickListener.onUserAvatarLongClick(EMClient.getInstance().getCurrentUser());
            } else {
                row.itemClickListener.onUserAvatarLongClick(row.message.getFrom());
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

}
