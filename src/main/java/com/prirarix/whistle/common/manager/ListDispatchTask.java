/*
 * Runnable that hands a total count and a raw list to the outer task's callback through
 * onListLoaded when run.
 */
package com.prirarix.whistle.common.manager;

import java.util.List;

/** 在主线程把应用消息的查询结果交给监听者 */
final class ListDispatchTask implements Runnable {
    final AlbumQueryTask outer;
    final int total;
    final List list;

    ListDispatchTask(AlbumQueryTask outer, int total, List list) {
        this.outer = outer;
        this.total = total;
        this.list = list;
    }

    @Override
    public final void run() {
        outer.callback.onListLoaded(total, list);
    }
}
