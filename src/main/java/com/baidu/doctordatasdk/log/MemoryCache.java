package com.baidu.doctordatasdk.log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache that keeps the most recently used entries: once it holds maxSize
 * entries, adding another drops the one used longest ago.
 */
public class MemoryCache<K, V> {

    private final LinkedHashMap<K, V> map;

    public MemoryCache(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }
}
