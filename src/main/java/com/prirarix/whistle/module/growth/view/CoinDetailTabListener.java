/*
 * Keeps the coin detail pager in step with the tab strip, so picking a tab moves the pager to the
 * same index.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

final class CoinDetailTabListener implements SingleSelectLayout.OnSelectChangeListener {
    final CoinDetailActivity activity;

    CoinDetailTabListener(CoinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectChanged(int selectedIndex, int lastSelectedIndex) {
        // false jumps straight to the page without the scroll animation.
        activity.viewPager.setCurrentItem(selectedIndex, false);
    }
}
