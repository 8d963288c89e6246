/*
 * Runnable that onCreate's init flow posts to the main handler; when it runs, it starts the outer
 * config fetch with ConfigSyncCallback.
 */
package com.baidu.doctor;

import com.baidu.doctor.utils.OuterConfigManager;

/** 切换到主线程获取配置 */
class ConfigSyncTask implements Runnable {

	final DoctorApplication app;

	ConfigSyncTask(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		OuterConfigManager.getInstance().fetchConfig(DoctorApplication.logTag, new ConfigSyncCallback(this));
	}
}
