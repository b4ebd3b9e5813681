// Stand-in for Alibaba AppMonitor's Poolable: an object that PoolManager hands out again after use.
package com.alibaba.mtl.appmonitor.pool;

public interface Poolable {
    // clears the object when it goes back to the pool
    void reset();

    // fills the object when it leaves the pool
    void setup(Object... objects);
}
