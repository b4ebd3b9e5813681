/*
 * Applies an unread feedback count to the mine fragment. It stores the count, sets it as the badge
 * of each menu entry keyed feedback, then refreshes the feedback badge.
 */
package com.prirarix.whistle.module.mainpage.view;

final class UnreadCountUpdater implements Runnable {
    final UnreadCountCallback callback;
    final int unreadCount;

    UnreadCountUpdater(UnreadCountCallback unreadCountCallback, int i) {
        this.callback = unreadCountCallback;
        this.unreadCount = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.mainView.unreadCount = this.unreadCount;
        for (MineFragment.MenuEntry menuEntry : this.callback.mainView.menuItems) {
            if (menuEntry.key.equals("feedback")) {
                menuEntry.badgeCount = this.unreadCount;
                // The grid is rebuilt once for each matching entry; if no entry has the feedback
                // key, the grid is left as it is.
                this.callback.mainView.buttonContainer.populateGrid();
            }
        }
        MineFragment.updateFeedbackBadge(this.callback.mainView);
    }
}
