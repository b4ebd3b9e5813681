/*
 * Posted by SwitchableFragment's page listener after a page is selected. For each tab it calls the
 * static BaseFragment.onTabSwitched and logs the selected position with the tab index.
 */
package com.prirarix.whistle.common.base;

import com.prirarix.whistle.common.utils.LogUtils;

final class PageSelectedRunnable implements Runnable {

    @Override
    public final void run() {
        for (int i = 0; i < pageChangeListener.switchableFragment.tabs.size(); i++) {
            pageChangeListener.switchableFragment.tabs.get(i);
            BaseFragment.onTabSwitched();
            LogUtils.log("SwitchableFragment", "onPageSelected position = " + position + " i=" + i);
        }

    }

    final SwitchableFragment.PageChangeListener pageChangeListener;
    final int position;

    /**
     * position is the newly selected page and is used here only in the log line.
     */
    PageSelectedRunnable(SwitchableFragment.PageChangeListener pagechangelistener, int i) {
        pageChangeListener = pagechangelistener;
        position = i;
    }
}
