/*
 * Posted to the main handler by GroupLoadTask to show the host list's org items and switch it from
 * loading to content.
 */
package com.prirarix.whistle.module.contact.view;

final class GroupLoadCallback implements Runnable {
    final GroupLoadTask loadTask;

    GroupLoadCallback(GroupLoadTask groupLoadTask) {
        this.loadTask = groupLoadTask;
    }

    @Override
    public final void run() {
        ContactListFragment.showOrgItems(this.loadTask.host);
        this.loadTask.host.showContent();
    }
}
