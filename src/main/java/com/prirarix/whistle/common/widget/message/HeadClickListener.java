/*
 * Forwards every click on the row's avatar to the row's inherited onHeadClick handler.
 */
package com.prirarix.whistle.common.widget.message;

import android.view.View;

/**
 * 头像点击事件
 */
final class HeadClickListener implements View.OnClickListener {

    final ChatRow row;

    HeadClickListener(ChatRow paramChatRow) {
        row = paramChatRow;
    }

    public final void onClick(View view) {
        row.onHeadClick();
    }

}
