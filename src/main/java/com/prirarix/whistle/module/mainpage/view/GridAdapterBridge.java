/*
 * Adapts the mine fragment's menuItems list to the grid layout's adapter interface. Count, icon,
 * title, badge and click are all read by index from that list at call time, so a changed entry,
 * such as a new badgeCount, is picked up the next time the grid queries it.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.widget.GridAdapterLayout;

final class GridAdapterBridge implements GridAdapterLayout.GridAdapter {
    final MineFragment mainView;

    GridAdapterBridge(MineFragment mineFragment) {
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.widget.GridAdapterLayout.ItemSource
    public final int getCount() {
        return this.mainView.menuItems.size();
    }

    @Override // com.prirarix.whistle.common.widget.GridAdapterLayout.ItemSource
    public final int getIconRes(int i) {
        return this.mainView.menuItems.get(i).iconRes;
    }

    @Override // com.prirarix.whistle.common.widget.GridAdapterLayout.ItemSource
    public final String getTitle(int i) {
        return this.mainView.menuItems.get(i).title;
    }

    @Override // com.prirarix.whistle.common.widget.GridAdapterLayout.ItemSource
    public final void onItemClick(int i, View view) {
        // The click is forwarded to the entry's own listener together with the grid's view. As
        // with every lookup here, the index must lie between 0 and size minus 1.
        this.mainView.menuItems.get(i).listener.onClick(view);
    }

    @Override // com.prirarix.whistle.common.widget.GridAdapterLayout.ItemSource
    public final int getBadgeCount(int i) {
        return this.mainView.menuItems.get(i).badgeCount;
    }
}
