// Stand-in for Alibaba AppMonitor's JsonRecord: a JSONObject that goes back to the pool.
package com.alibaba.mtl.appmonitor.pool;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonRecord extends JSONObject implements Poolable {
    @Override
    public void reset() {
        for (Iterator<String> it = keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }

    @Override
    public void setup(Object... objects) {
    }
}
