/*
 * Delivers a finished message query: run passes the total row count and the page list from the
 * originating MessageQueryTask straight to its callback.
 */
package com.prirarix.whistle.common.manager;

import java.util.List;

final class MessageQueryResultTask implements Runnable {

    final int  msgCount;
    final List list;

    MessageQueryResultTask(MessageQueryTask outer, int msgCount, List list) {
        this.outer = outer;
        this.msgCount = msgCount;
        this.list = list;
    }

    @Override
    public final void run() {
       outer.callback.onListLoaded(this.msgCount, this.list);
    }
    
    private final MessageQueryTask outer;

}
