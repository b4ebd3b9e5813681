// Stand-in for support-v4's SimpleArrayMap (r7, the served version, lacks it): a small key-value map.
package android.support.v4.util;

import java.util.HashMap;

public class SimpleArrayMap<K, V> {

    private final HashMap<K, V> map;

    public SimpleArrayMap(int capacity) {
        map = new HashMap<>(capacity);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V get(Object key) {
        return map.get(key);
    }
}
