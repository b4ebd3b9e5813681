package com.prirarix.whistle.common.widget;

import com.prirarix.whistle.common.utils.LogUtils;

final class RefreshStarter implements Runnable {
    final AnanRefreshListView owner;

    RefreshStarter(AnanRefreshListView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LogUtils.debug("mq", "refreshing........");
        this.owner.refreshAnimation.start();
    }
}
