/*
 * Refreshes the list's pinned section shadow through both observer callbacks, whenever its
 * adapter's data changes or becomes invalid.
 */
package com.prirarix.whistle.common.widget;

import android.database.DataSetObserver;

/**
 * 数据观察者
 */
final class PinnedSectionDataObserver extends DataSetObserver {

    final PinnedSectionListView list;

    PinnedSectionDataObserver(PinnedSectionListView list) {
        super();
        this.list = list;
    }

    @Override
    public void onChanged() {
        list.refreshPinnedShadow();
    }

    @Override
    public void onInvalidated() {
        list.refreshPinnedShadow();
    }
}
