/*
 * Shows the clean button only while the search field holds text, and the other two callbacks do
 * nothing.
 */
package com.prirarix.whistle.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final SearchEditText owner;

    SearchTextWatcher(SearchEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().isEmpty()) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
            // text appears and disappears.
            owner.cleanButton.setVisibility(View.INVISIBLE);
        } else {
            owner.cleanButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
