/*
 * Searches as the user types and clears the results when the field is cleared.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class AppSearchTextListener implements AnanEditText.OnTextChangeListener {
    final AppSearchFragment fragment;

    AppSearchTextListener(AppSearchFragment appSearchFragment) {
        this.fragment = appSearchFragment;
    }

    @Override
    public final void onTextChanged(String keyword) {
        // Compares trimmed text with lastKeyword, so typing "map " after a search for "map" does
        // not search again; blank text never searches.
        if (!TextUtils.isEmpty(keyword.trim()) && !keyword.trim().equals(this.fragment.lastKeyword)) {
            this.fragment.lastKeyword = keyword;
            this.fragment.search(keyword.trim());
        }
    }

    @Override
    public final void onTextCleared() {
        this.fragment.clearResults();
    }
}
