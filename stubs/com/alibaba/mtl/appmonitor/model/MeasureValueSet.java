// Stand-in for Alibaba AppMonitor's MeasureValueSet: the finished measurements of a stat, by measure name.
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.mtl.appmonitor.pool.Poolable;

import java.util.HashMap;
import java.util.Map;

public class MeasureValueSet implements Poolable {
    private final Map<String, MeasureValue> values = new HashMap<String, MeasureValue>();

    public void setValue(String name, MeasureValue value) {
        values.put(name, value);
    }

    @Override
    public void reset() {
        values.clear();
    }

    @Override
    public void setup(Object... objects) {
    }
}
