/*
 * Key listener on the chat input that removes a whole mention with one backspace instead of
 * deleting it one character at a time.
 */
package com.prirarix.whistle.module.chat.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class AtKeyDeleteListener implements View.OnKeyListener {
    final ChatFragment fragment;
    final EditText editText;

    AtKeyDeleteListener(ChatFragment pOwner, EditText pMEditText) {
        this.fragment = pOwner;
        this.editText = pMEditText;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DEL) {
            String inputText = this.editText.getText().toString();
            // Deletion is handled only when nothing is selected, so start and end are the same
            // caret position.
            int end = this.editText.getSelectionEnd();
            // a mention ends with the group separator character; delete it back to its "@" at once
            if(TextUtils.isEmpty(inputText) || end != this.editText.getSelectionStart()
                    || end <= 1 || inputText.charAt(end - 1) != '\u001d'
                    || !inputText.contains("@")) {
                return false;
            }

            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                int start = inputText.lastIndexOf("@", end);
                if(start != -1) {
                    this.editText.getText().delete(start, end);
                    return true;
                }
            }
            // The key-up event of a mention deletion is consumed too, so the default handler does
            // not delete one more character.
            return true;
        }

        return false;
    }
}
