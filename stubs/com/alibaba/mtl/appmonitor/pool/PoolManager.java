// Stand-in for Alibaba AppMonitor's PoolManager: keeps recycled Poolable objects, one pool per class.
package com.alibaba.mtl.appmonitor.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoolManager {
    private static final PoolManager instance = new PoolManager();
    private final Map<Class<?>, List<Poolable>> pools = new HashMap<Class<?>, List<Poolable>>();

    public static PoolManager getInstance() {
        return instance;
    }

    public synchronized <T extends Poolable> T obtain(Class<T> type, Object... objects) {
        List<Poolable> pool = pools.get(type);
        T item;
        if (pool != null && !pool.isEmpty()) {
            item = type.cast(pool.remove(pool.size() - 1));
        } else {
            try {
                item = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        item.setup(objects);
        return item;
    }

    public synchronized void recycle(Poolable item) {
        item.reset();
        List<Poolable> pool = pools.get(item.getClass());
        if (pool == null) {
            pool = new ArrayList<Poolable>();
            pools.put(item.getClass(), pool);
        }
        pool.add(item);
    }
}
