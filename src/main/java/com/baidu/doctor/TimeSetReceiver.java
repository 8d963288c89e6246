package com.baidu.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for "android.intent.action.TIME_SET". When the user changes the device clock, the
 * offset to the server's time is measured again.
 */
class TimeSetReceiver extends BroadcastReceiver {

	final DoctorApplication app;

	TimeSetReceiver(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		app.registerServerConfigListener();
	}
}
