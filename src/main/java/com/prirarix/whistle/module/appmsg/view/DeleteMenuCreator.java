/*
 * Builds the swipe-to-reveal menu for rows of the message list. It holds a single delete item,
 * 90dp wide and converted to pixels for the device density, with a white 16-size title over the
 * delete background.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.graphics.Color;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class DeleteMenuCreator implements SwipeMenuCreator {

    final AppMessageListActivity activity;

    DeleteMenuCreator(AppMessageListActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator#create(com.prirarix.whistle.common.widget.swipemenu.SwipeMenu)
     */
    @Override
    public final void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        // set item background
        deleteItem.setBackground(R.drawable.delete_item_bg);
        // set item width
        deleteItem.width = DensityUtils.dip2px(activity, 90f);
        // set item title fontsize
        deleteItem.titleSize = 16;
        // set item title font color
        deleteItem.titleColor = Color.WHITE;
        // The title is a fixed literal rather than a string resource, so it does not change with
        // the device language.
        deleteItem.title = "删除";
        // The swipe_delete resource id is set on the item before it is appended to the menu, so
        // the item can be told apart by id.
        deleteItem.id = R.id.swipe_delete;
        // add to menu
        menu.addMenuItem(deleteItem);
    }

}
