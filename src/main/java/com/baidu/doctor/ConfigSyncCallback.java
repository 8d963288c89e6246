/*
 * Completion callback that ConfigSyncTask passes to the outer config fetch; finishing does
 * nothing.
 */
package com.baidu.doctor;

import com.baidu.doctor.utils.OuterConfigManager;

class ConfigSyncCallback implements OuterConfigManager.ConfigCallback {

	final ConfigSyncTask task;

	ConfigSyncCallback(ConfigSyncTask task) {
		this.task = task;
	}

	@Override
	public void onFinished() {
	}
}
