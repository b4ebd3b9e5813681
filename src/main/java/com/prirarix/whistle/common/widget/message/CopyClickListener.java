/*
 * Copies a text message's body to the system clipboard with every at-mark removed, then dismisses
 * the row's popup.
 */
package com.prirarix.whistle.common.widget.message;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;

final class CopyClickListener implements View.OnClickListener {

    final ChatRow row;

    CopyClickListener(ChatRow paramChatRow) {
        row = paramChatRow;
    }

    public final void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) row.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The cast holds because showPopupMenu attaches this listener only for TXT messages.
        String copyContent = ((EMTextMessageBody) row.message.getBody()).getMessage();
        // replaceAll treats AT_MARK as a regular expression.
        clipboard.setText(copyContent.contains(EaseConstant.AT_MARK) ? copyContent.replaceAll(EaseConstant.AT_MARK, "") : copyContent);
        row.popupWindow.dismiss();
    }

}
