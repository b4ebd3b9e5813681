/*
 * Carries one app status change, captured as fields at construction, and when run turns it into
 * notifications through NativeAppManager's static notify methods. Install and download notices
 * fire only when the change touches that status, and an AppBean extra also triggers an app update
 * notice.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.entity.AppBean;

/** 在主线程上分发应用的状态变化 */
final class StatusChangedRunnable implements Runnable {
    final NativeAppManager manager;
    final String appId;
    final NativeAppManager.NativeAppStatus oldStatus;
    final NativeAppManager.NativeAppStatus newStatus;
    final Object extra;

    StatusChangedRunnable(NativeAppManager manager, String appId, NativeAppManager.NativeAppStatus oldStatus,
            NativeAppManager.NativeAppStatus newStatus, Object extra) {
        this.manager = manager;
        this.appId = appId;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Fires on entering or leaving INSTALLED, and the flag is true only when entering. For
        // example, INSTALLED to DOWNLOADING reports installed false here and downloading true
        // below.
        if (newStatus == NativeAppManager.NativeAppStatus.INSTALLED || oldStatus == NativeAppManager.NativeAppStatus.INSTALLED) {
            NativeAppManager.notifyInstallStateChanged(manager, appId, newStatus == NativeAppManager.NativeAppStatus.INSTALLED);
        }
        if (newStatus == NativeAppManager.NativeAppStatus.DOWNLOADING || oldStatus == NativeAppManager.NativeAppStatus.DOWNLOADING) {
            NativeAppManager.notifyDownloadStateChanged(manager, appId, newStatus == NativeAppManager.NativeAppStatus.DOWNLOADING);
        }
        // Any other extra, including null, adds no update notice.
        if (extra instanceof AppBean) {
            NativeAppManager.notifyAppUpdated(manager, (AppBean) extra, true);
        }
    }
}
