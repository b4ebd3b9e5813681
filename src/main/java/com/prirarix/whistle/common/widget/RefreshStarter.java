/*
 * Runnable that logs a debug line and starts the owning list view's refresh animation, so the
 * start can be posted to run later.
 */
package com.prirarix.whistle.common.widget;

import com.prirarix.whistle.common.utils.LogUtils;

final class RefreshStarter implements Runnable {
    final FanrRefreshListView owner;

    RefreshStarter(FanrRefreshListView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LogUtils.debug("mq", "refreshing........");
        this.owner.refreshAnimation.start();
    }
}
