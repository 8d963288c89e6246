/*
 * Callback that onCreate registers with ListenerRegistry; its reload call reloads the JsonCache.
 */
package com.baidu.doctor;

import com.baidu.doctor.basic.cache.JsonCache;
import com.baidu.doctor.basic.cache.ListenerRegistry;

class AppInitCallback implements ListenerRegistry.Callback2 {

	final DoctorApplication app;

	AppInitCallback(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void reload() {
		JsonCache.reload();
	}
}
