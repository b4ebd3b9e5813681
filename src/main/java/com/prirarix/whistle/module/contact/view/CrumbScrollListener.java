/*
 * After each layout pass, scrolls the breadcrumb bar to the container's full width, which the
 * scroll view clamps to its right end, showing the newest crumb.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.ViewTreeObserver;

final class CrumbScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ContactsFragment owner;

    CrumbScrollListener(ContactsFragment contactsFragment) {
        this.owner = contactsFragment;
    }

    @Override
    public final void onGlobalLayout() {
        this.owner.crumbScrollView.smoothScrollTo(this.owner.crumbContainer.getWidth(), 0);
    }
}
