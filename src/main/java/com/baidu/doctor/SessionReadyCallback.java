/*
 * SDK readiness callback registered by initDataSdk; when the SDK is ready, it logs out the
 * passport and sets the static sessionReady flag.
 */
package com.baidu.doctor;

import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctordatasdk.SdkConfig;

class SessionReadyCallback implements SdkConfig.Callback2 {

	final DoctorApplication app;

	SessionReadyCallback(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void onReady() {
		// logout runs before sessionReady becomes true.
		PassportManager.getInstance().logout();
		DoctorApplication.sessionReady = true;
	}
}
