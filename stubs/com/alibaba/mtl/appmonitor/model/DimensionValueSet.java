// Stand-in for Alibaba AppMonitor's DimensionValueSet: the values of a stat's dimensions.
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.mtl.appmonitor.pool.Poolable;

import java.util.HashMap;
import java.util.Map;

public class DimensionValueSet implements Poolable {
    private final Map<String, String> map = new HashMap<String, String>();

    public DimensionValueSet setValue(String name, String value) {
        map.put(name, value);
        return this;
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public void reset() {
        map.clear();
    }

    @Override
    public void setup(Object... objects) {
    }
}
