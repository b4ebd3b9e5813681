/*
 * Deletes the message whose swipe menu item was clicked, after closing that row's menu.
 */
package com.prirarix.whistle.module.appmsg.view;

import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

final class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final AppMessageListActivity activity;

    SwipeMenuItemClickListener(AppMessageListActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView.OnMenuItemClickListener#onMenuItemClick(int, com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem)
     */
    @Override
    public final boolean onMenuItemClick(int position, SwipeMenuItem item) {
        activity.listView.closeMenu(position);
        // For an unread message, the status bar notification keyed by its id is cancelled first.
        // The id must parse as a decimal int, or parseInt throws NumberFormatException.
        if (!activity.messages.get(position).isRead()) {
            activity.application.statusBarManager.cancelNotification(Integer.parseInt(activity.messages.get(position).getMsg_id()), 2);
        }
        // The delete is requested from the notice manager by message id; the list contents are not
        // changed here.
        activity.application.noticeManager.deleteAppMessage(activity.messages.get(position).getMsg_id());
        return false;
    }

}
