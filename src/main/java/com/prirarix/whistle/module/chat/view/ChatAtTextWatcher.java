/*
 * Watches the chat input and opens the member picker for the current group when a single "@" is
 * typed at the start of a word, so the user can choose whom to mention.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.prirarix.whistle.common.utils.LogUtils;

final class ChatAtTextWatcher implements TextWatcher {
    final ChatFragment fragment;

    @Override
    public final void afterTextChanged(Editable arg1) {

    }

    @Override
    public final void beforeTextChanged(CharSequence arg1, int arg2, int arg3, int arg4) {

    }

    ChatAtTextWatcher(ChatFragment pOwner) {
        this.fragment = pOwner;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only single-character inserts count, so pasting text that contains "@" does not open the
        // picker.
        if(count == 1) {
            String tag = String.valueOf(s.charAt(start));
            if("@".equals(tag)) {
                // an "@" directly after a letter or digit is part of normal text, not a mention
                if(start > 0) {
                    String tag2 = String.valueOf(s.charAt(start - 1));
                    // The class also holds a comma. For example, "mail@" and "a,@" stay plain
                    // text, while " @" opens the picker.
                    if(tag2.matches("^[a-z,A-Z,0-9].*$")) {
                        return;
                    }
                }

                LogUtils.log("ChatFragment", "start PickAtUserActivity");
                Intent vIntent = new Intent(this.fragment.getActivity(), PickAtUserActivity.class);
                vIntent.putExtra("groupId", this.fragment.toChatUsername);
                // The picked user comes back to the fragment under request code 15.
                this.fragment.startActivityForResult(vIntent, 15);
            }
        }
    }
}
