/*
 * Retry handler for the QR login page's loading view that resends whichever request pendingState
 * records.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingRetryListener implements AnanLoadingView.LoadingListener {
    final QRCodeLoginActivity activity;

    LoadingRetryListener(QRCodeLoginActivity qRCodeLoginActivity) {
        this.activity = qRCodeLoginActivity;
    }

    @Override
    public final void onRetry() {
        // pendingState picks the request to resend: 1001 resubmits the scan status, 1002 the web
        // login action, 1003 the web cancel action; any other value does nothing.
        switch (activity.pendingState) {
            case 1001:
                activity.submitScanStatus();
                break;
            case 1002:
                activity.submitWebScanStatus("login", 1002);
                break;
            case 1003:
                activity.submitWebScanStatus("cancel", 1003);
                break;
        }
    }

    /**
     * Empty-button and failed-retry events are ignored.
     */
    @Override
    public final void onEmptyButtonClick(View view) {
    }

    @Override
    public final void onFailedRetry() {
    }
}
