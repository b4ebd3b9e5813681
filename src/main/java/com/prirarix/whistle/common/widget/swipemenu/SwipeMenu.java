/*
 * Holds the buttons of one row's swipe menu in insertion order. A SwipeMenuCreator fills it, and
 * SwipeMenuLayout builds a button for each item.
 */
package com.prirarix.whistle.common.widget.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，由{@link SwipeMenuCreator}填充
 */
public class SwipeMenu {
    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
