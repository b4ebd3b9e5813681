// Stand-in for Alibaba AppMonitor's MeasureValue: one measurement, from its start time until it is finished.
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.mtl.appmonitor.pool.Poolable;

public class MeasureValue implements Poolable {
    public long time;
    public boolean finished;
    public double value;

    @Override
    public void reset() {
        time = 0;
        finished = false;
        value = 0;
    }

    @Override
    public void setup(Object... objects) {
        time = System.currentTimeMillis();
    }
}
