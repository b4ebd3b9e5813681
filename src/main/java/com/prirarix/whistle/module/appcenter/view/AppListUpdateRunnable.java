/*
 * Runnable posted by AppListLoadHandler to the application's worker handler, so the newly loaded
 * batch is saved through the notice manager on that handler's thread.
 */
package com.prirarix.whistle.module.appcenter.view;

import java.util.List;

final class AppListUpdateRunnable implements Runnable {
    final AppListLoadHandler owner;
    final List list;

    AppListUpdateRunnable(final AppListLoadHandler applistloadhandler, final List list1) {
        owner = applistloadhandler;
        list = list1;
    }

    @Override
    public final void run() {
        owner.owner.fragment.app.noticeManager.saveAppList(list);
    }
}
