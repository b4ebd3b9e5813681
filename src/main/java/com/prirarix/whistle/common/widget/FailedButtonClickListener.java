/*
 * Ignores the click without a listener. Otherwise state 4 calls onRetry and every other state
 * calls onFailedRetry.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * 失败页的重试：没有网络（状态4）时重试，服务失败时重新请求
 */
final class FailedButtonClickListener implements View.OnClickListener {
    final AnanLoadingView view;

    FailedButtonClickListener(AnanLoadingView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.listener == null) {
            return;
        }
        if (view.state == 4) {
            view.listener.onRetry();
        } else {
            view.listener.onFailedRetry();
        }
    }
}
