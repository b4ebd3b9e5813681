/*
 * Click handler tied to one message that asks the chat fragment to resend that same message.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.hyphenate.chat.EMMessage;

final class ResendClickListener implements View.OnClickListener {
    final ChatFragment fragment;
    final EMMessage message;

    ResendClickListener(ChatFragment pOwner, EMMessage pMessage) {
        this.fragment = pOwner;
        this.message = pMessage;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.resendMessage(this.message);
    }

}
