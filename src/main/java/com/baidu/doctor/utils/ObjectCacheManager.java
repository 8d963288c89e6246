/*
 * Keeps one process-wide map of any keys to values behind a lazily created singleton. get returns
 * null both for missing keys and for null values, and callers can also use the public cache field
 * directly.
 */
package com.baidu.doctor.utils;

import java.util.HashMap;

public class ObjectCacheManager {
	private static ObjectCacheManager instance = null;
	public HashMap<Object, Object> cache = new HashMap<Object, Object>();

	private ObjectCacheManager() {}

	public Object get(Object key) {
		if (cache.containsKey(key)) {
			return cache.get(key);
		}
		return null;
	}

	public void put(Object key, Object value) {
		cache.put(key, value);
	}
	
	public static synchronized ObjectCacheManager getInstance() {
		if (instance == null) {
			synchronized (ObjectCacheManager.class) {
				if (instance == null) {
					instance = new ObjectCacheManager();
				}
			}
		}

		return instance;
	}
}
