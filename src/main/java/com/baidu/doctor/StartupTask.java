/*
 * Runnable posted from initFlow only when logged in; it fetches the inner common config and then
 * loads the home page config.
 */
package com.baidu.doctor;

import com.baidu.doctor.network.HomePageConfigLoader;
import com.baidu.doctor.utils.InnerCommonConfigUtil;

class StartupTask implements Runnable {

	final DoctorApplication app;

	StartupTask(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		InnerCommonConfigUtil.getInstance().fetchConfig(DoctorApplication.logTag);
		HomePageConfigLoader.loadHomePageConfig();
	}
}
