/*
 * Runnable that exitApp posts with a 300 ms delay; when it runs, it kills the current process.
 */
package com.baidu.doctor;

class ProcessKillTask implements Runnable {

	final DoctorApplication app;

	ProcessKillTask(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
