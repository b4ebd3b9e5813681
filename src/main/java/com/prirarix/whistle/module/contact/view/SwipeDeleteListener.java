/*
 * Deletes one notice group member by swipe. The swiped row's item joins selectedItems, and
 * deleteSelectedMembers then runs on the whole selection.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

final class SwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {

    final NoticeGroupListActivity activity;
    
    SwipeDeleteListener(NoticeGroupListActivity activity_) {
        super();
        activity = activity_;
    }
    
    @Override
    public final boolean onMenuItemClick(int position, SwipeMenuItem menu) {
        activity.selectedItems.add(activity.items.get(position));
        NoticeGroupListActivity.deleteSelectedMembers(activity);
        // Returns false regardless of the delete outcome, which only the response callback learns
        // later.
        return false;
    }
}
