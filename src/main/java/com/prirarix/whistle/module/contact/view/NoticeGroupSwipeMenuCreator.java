/*
 * Builds the swipe menu for notice group rows: one delete item, 90 dp wide converted to pixels for
 * the device, with white title text at size 16 on the delete background. It carries the id
 * R.id.swipe_delete.
 */
package com.prirarix.whistle.module.contact.view;

import android.graphics.Color;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class NoticeGroupSwipeMenuCreator implements SwipeMenuCreator {

    final NoticeGroupListActivity activity;
    
    NoticeGroupSwipeMenuCreator(NoticeGroupListActivity activity_) {
        activity = activity_;
    }
    
    @Override
    public final void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(R.drawable.delete_item_bg);
        deleteItem.width = DensityUtils.dip2px(activity, 90.0F);
        deleteItem.titleSize = 16;
        deleteItem.titleColor = Color.WHITE;
        deleteItem.title = "删除";
        deleteItem.id = R.id.swipe_delete;
        menu.addMenuItem(deleteItem);
    }
}
