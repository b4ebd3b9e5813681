/*
 * Debounces typing in an AnanEditText: every text change cancels the pending runnable and reposts
 * it after timeout ms, so onTimeout fires once typing pauses. Example: with a timeout of 500 and
 * edits at 0, 200 and 400 ms, a single callback fires at 900 ms.
 */
package com.prirarix.whistleui;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
    final AnanEditText editText;

    TextChangeWatcher(AnanEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.handler.removeCallbacks(editText.runnable);
        editText.handler.postDelayed(editText.runnable, editText.timeout);
        // onTextCleared fires immediately when the text becomes empty, and the delayed timeout is
        // still posted as well.
        if (editText.listener != null) {
            if (editText.getText().toString().isEmpty())
                editText.listener.onTextCleared();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
