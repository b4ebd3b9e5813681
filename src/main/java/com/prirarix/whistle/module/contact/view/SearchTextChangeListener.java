/*
 * Turns timed-out search-box input into a fragment search, and clears the fragment's results when
 * the text is cleared.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class SearchTextChangeListener implements AnanEditText.TimeoutListener {
    final ContactSearchFragment fragment;

    SearchTextChangeListener(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void onTimeout(String searchStr) {
        // Blank input and text equal to the last keyword are ignored. The untrimmed text is
        // stored, so "ab " after "ab" still triggers a search for "ab".
        if (!(TextUtils.isEmpty(searchStr.trim()) || searchStr.equals(this.fragment.keyword))) {
            this.fragment.keyword = searchStr;
            this.fragment.requestSearch(searchStr.trim());
        }
    }

    @Override
    public final void onTextCleared() {
        this.fragment.clearResults();
    }
}
