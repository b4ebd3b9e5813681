/*
 * Switches the detail activity's view pager to the tab chosen in the single select layout, without
 * a scroll animation; the previous position is not used.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

final class SingleSelectListener implements SingleSelectLayout.OnSelectChangeListener {
    final SendedNoticeDetailActivity activity;

    SingleSelectListener(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectChanged(int position, int previous) {
        activity.viewPager.setCurrentItem(position, false);
    }
}
