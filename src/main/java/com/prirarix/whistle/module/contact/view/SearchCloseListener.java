/*
 * Close listener for the search box: when it closes, the fragment hides its result list and its
 * container wraps its content again.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchCloseListener implements SearchEditText.SearchCloseListener {
    final ContactSearchFragment fragment;

    SearchCloseListener(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void onClose() {
        this.fragment.setResultVisible(false);
    }
}
