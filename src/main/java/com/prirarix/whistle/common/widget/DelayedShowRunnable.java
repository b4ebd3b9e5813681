/*
 * When it runs later, shows the delayed loading state only if delayPending is still set and the
 * view's state is still 1.
 */
package com.prirarix.whistle.common.widget;

/**
 * 加载中状态延迟500ms后才显示，避免一闪而过
 */
final class DelayedShowRunnable implements Runnable {
    final AnanLoadingView view;

    DelayedShowRunnable(AnanLoadingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.delayPending && view.state == 1) {
            view.showDelayedLoading();
        }
    }
}
