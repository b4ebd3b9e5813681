/*
 * Runnable that passes its captured app list to the notice manager's saveAppList, reaching the
 * application through the owning AppListRefreshHandler's owner fragment.
 */
package com.prirarix.whistle.module.appcenter.view;

import java.util.List;

final class AppListRefreshRunnable implements Runnable {
    final AppListRefreshHandler owner;
    final List list;

    AppListRefreshRunnable(final AppListRefreshHandler applistrefreshhandler, final List list1) {
        owner = applistrefreshhandler;
        list = list1;
    }

    @Override
    public final void run() {
        owner.owner.app.noticeManager.saveAppList(list);
    }
}
