/*
 * Poolable holder for one log entry: an event id, string parameters and two extra arguments. reset
 * empties every field so a reused instance starts blank, and setup ignores its arguments.
 */
package com.alibaba.mtl.appmonitor.stat;

import com.alibaba.mtl.appmonitor.pool.Poolable;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条待上报的日志记录
 */
public class StatRecord implements Poolable {
    public int eventId;
    public final Map<String, String> params = new HashMap<String, String>();
    public String arg1;
    public String arg2;

    @Override
    public void reset() {
        eventId = 0;
        params.clear();
        arg1 = null;
        arg2 = null;
    }

    @Override
    public void setup(Object... objects) {
    }
}
