/*
 * Builds the swipe menu for each conversation row with one delete item. The item is 90 dp wide,
 * converted to pixels for the current activity, and has a title of size 16, the delete label and
 * the swipe_delete id.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class SwipeMenuCreator implements com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator {
    final ConversationListFragment fragment;

    SwipeMenuCreator(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public final void create(SwipeMenu swipeMenu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this.fragment.getActivity());
        deleteItem.setBackground(R.drawable.delete_item_bg);
        deleteItem.width = DensityUtils.dip2px(this.fragment.getActivity(), 90.0f);
        deleteItem.titleSize = 16;
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        deleteItem.titleColor = -1;
        deleteItem.title = "删除";
        deleteItem.id = R.id.swipe_delete;
        swipeMenu.addMenuItem(deleteItem);
    }
}
