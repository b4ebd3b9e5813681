/*
 * Runnable that opens the keyboard of the chat fragment's input menu when run.
 */
package com.prirarix.whistle.module.chat.view;

final class ShowKeyboardTask implements Runnable {
    final ChatFragment fragment;

    ShowKeyboardTask(ChatFragment pOwner) {
        this.fragment = pOwner;
    }

    @Override
    public final void run() {
        this.fragment.inputMenu.showKeyboard();
    }
}
