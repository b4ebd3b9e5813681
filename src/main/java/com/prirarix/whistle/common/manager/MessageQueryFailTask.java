/*
 * Posted after a failed message query; reports a count of 0 and a new empty list to the query's
 * callback.
 */
package com.prirarix.whistle.common.manager;

import java.util.ArrayList;

final class MessageQueryFailTask implements Runnable {
    @Override
    public final void run() {
       outer.callback.onListLoaded(0, new ArrayList());
    }
    private final MessageQueryTask outer;
    MessageQueryFailTask( MessageQueryTask outer) {
        super();
        this.outer = outer;
    }

}
