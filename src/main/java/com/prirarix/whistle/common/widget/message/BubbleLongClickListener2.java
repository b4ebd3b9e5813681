/*
 * Long-pressing a row's message bubble opens that row's popup menu anchored on the bubble, and
 * returning true consumes the press.
 */
package com.prirarix.whistle.common.widget.message;

import android.view.View;

final class BubbleLongClickListener2 implements View.OnLongClickListener {

    final ChatRow row;

    BubbleLongClickListener2(ChatRow paramChatRow) {
        row = paramChatRow;
    }

    public final boolean onLongClick(View view) {
        row.showPopupMenu(row.bubbleLayout);
        return true;
    }

}
