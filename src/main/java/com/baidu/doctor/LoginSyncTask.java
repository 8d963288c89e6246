/*
 * Runnable posted by scheduleLoginSync only when logged in; it loads the user profile through
 * PatientListRepository under the application's log tag.
 */
package com.baidu.doctor;

import com.baidu.doctor.utils.PatientListRepository;

/** 拉取用户信息 */
class LoginSyncTask implements Runnable {

	final DoctorApplication app;

	LoginSyncTask(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		PatientListRepository.getInstance().loadUserProfile(DoctorApplication.logTag);
	}
}
