/*
 * Runnable that passes the edit text's current text to its listener's onTimeout; the text is read
 * when the runnable runs, not when it is posted.
 */
package com.prirarix.whistleui;

final class DelayedTextNotifier implements Runnable {
    final AnanEditText editText;

    DelayedTextNotifier(AnanEditText editText) {
        this.editText = editText;
    }


    @Override
    public final void run() {
        if (editText.listener != null) {
            editText.listener.onTimeout(editText.getText().toString());
        }
    }
}
