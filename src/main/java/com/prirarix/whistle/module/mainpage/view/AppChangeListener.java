/*
 * Relays app download and install status changes from NativeAppManager to the main page fragment
 * by having it reload its carousel. App update events are received but do nothing.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

final class AppChangeListener implements NativeAppManager.AppStatusListener {

    final MainPageFragment host;

    AppChangeListener(MainPageFragment activity) {
        this.host = activity;
    }

    @Override
    public final void onDownloadStateChanged(String appId, boolean isAppNew) {
        // A null app id skips the reload, so only events that name an app refresh the carousel.
        // isAppNew is not consulted.
        if (appId != null) {
            host.loadCarousel();
        }
    }

    @Override
    public final void onInstallStateChanged(String appId, boolean isAppNew) {
        if (appId != null) {
            host.loadCarousel();
        }
    }

    @Override
    public final void onAppUpdated(AppBean appBean, boolean isAppNew) {
    }
}
