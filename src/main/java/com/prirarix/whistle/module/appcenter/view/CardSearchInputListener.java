/*
 * Debounced input handling: when typing pauses, any non-blank text that differs from the last
 * keyword is stored and then searched in trimmed form. Clearing the text clears the search.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class CardSearchInputListener implements AnanEditText.TimeoutListener {
    final CardSearchFragment fragment;

    CardSearchInputListener(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeout(String key) {
        if (TextUtils.isEmpty(key.trim())) {
            return;
        }
        // Unchanged text is skipped, so a pause in typing sends no new request.
        if (key.trim().equals(fragment.keyword)) {
            return;
        }
        fragment.keyword = key;
        fragment.search(key.trim());
    }

    @Override
    public final void onTextCleared() {
        fragment.clearSearch();
    }
}
