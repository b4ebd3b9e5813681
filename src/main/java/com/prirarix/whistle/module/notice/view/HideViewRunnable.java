/*
 * Runs after the soft keyboard hides: it clears the screen's focus and removes the hide-keyboard
 * button that ScrollToFocusRunnable showed.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final KeyboardVisibilityListener parent;

    HideViewRunnable(KeyboardVisibilityListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.clearCurrentFocus();
        parent.activity.hideKeyboardButton.setVisibility(View.GONE);
    }
}
