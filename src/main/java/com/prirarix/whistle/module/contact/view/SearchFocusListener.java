/*
 * Open listener for the search box: when it opens, the fragment shows its result list and lets its
 * container fill the parent.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchFocusListener implements SearchEditText.SearchOpenListener {
    final ContactSearchFragment fragment;

    SearchFocusListener(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void onOpen() {
        this.fragment.setResultVisible(true);
    }
}
