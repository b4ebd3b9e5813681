/*
 * Called for each newly built row layout to fill its menu.
 */
package com.prirarix.whistle.common.widget.swipemenu;

/**
 * 为列表的每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
