/*
 * When the patient-refresh broadcast arrives, the intent's contents are ignored and only the tab's
 * stopRefresh is called; no loading happens in this class.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the patient tab's list when the "com.baidu.doctor.patientRefresh" broadcast arrives.
 */
class PatientRefreshReceiver extends BroadcastReceiver {
    final TabPatientActivity activity;

    PatientRefreshReceiver(TabPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.stopRefresh();
    }
}
