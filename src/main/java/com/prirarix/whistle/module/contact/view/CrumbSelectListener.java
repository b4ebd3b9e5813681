/*
 * Handles a click on a breadcrumb by returning to its page and discarding every deeper crumb and
 * page, throttled through the base listener.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CrumbSelectListener extends ThrottledClickListener {
    final ContactsFragment owner;

    CrumbSelectListener(ContactsFragment contactsFragment) {
        super(400);
        this.owner = contactsFragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        view.setEnabled(false);
        // First index to drop: with crumbs [All, A, B, C], a click on A gives 2, so B and C leave
        // the bar, the crumb list and the page stack.
        int indexOf = this.owner.crumbViews.indexOf(view) + 1;
        this.owner.crumbContainer.removeViews(indexOf, this.owner.crumbContainer.getChildCount() - indexOf);
        for (int size = this.owner.crumbViews.size(); size > indexOf; size--) {
            this.owner.crumbViews.remove(this.owner.crumbViews.size() - 1);
        }
        ContactsFragment.removePagesFrom(this.owner, indexOf);
    }
}
