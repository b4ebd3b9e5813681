// Stand-in for Alibaba AppMonitor's JsonArray: a JSONArray that goes back to the pool.
package com.alibaba.mtl.appmonitor.pool;

import org.json.JSONArray;

public class JsonArray extends JSONArray implements Poolable {
    @Override
    public void reset() {
        while (length() > 0) {
            remove(length() - 1);
        }
    }

    @Override
    public void setup(Object... objects) {
    }
}
