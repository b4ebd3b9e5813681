/*
 * Reacts to the search input after typing pauses for the timeout the fragment sets, and clears
 * results when the text is cleared.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class SearchTextListener implements AnanEditText.TimeoutListener {
    final UserSearchFragment fragment;
    
    SearchTextListener(UserSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onTimeout(String text) {
        // Only non-blank text different from lastKeyword is searched. The untrimmed text is
        // compared and stored, while the trimmed text is sent.
        if (!TextUtils.isEmpty(text.trim()) && !text.equals(fragment.lastKeyword)) {
            fragment.lastKeyword = text;
            fragment.searchUsers(text.trim());
        }
    }

    @Override
    public final void onTextCleared() {
        fragment.clearSearchResults();
    }
}
