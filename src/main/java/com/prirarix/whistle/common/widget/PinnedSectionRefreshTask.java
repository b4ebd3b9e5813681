/*
 * A Runnable that refreshes the given list's pinned section shadow each time it runs.
 */
package com.prirarix.whistle.common.widget;

/**
 * 刷新任务
 */
final class PinnedSectionRefreshTask implements Runnable {

    final PinnedSectionListView list;

    PinnedSectionRefreshTask(PinnedSectionListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.refreshPinnedShadow();
    }
}
