/*
 * Reacts to a broadcast carrying new-info counts for PatientCellActivity. It refreshes the patient
 * list only when the reminder reports new patients, the server timestamp differs from the stored
 * one, and the activity is on top. The refresh result goes to PatientUpdateCallback.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;

class NewInfoReceiver extends BroadcastReceiver {
    final PatientCellActivity activity;

    NewInfoReceiver(PatientCellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        NewInfoReminder info = (NewInfoReminder) bundle.getSerializable("allNewInfo");
        if (info == null || info.getPatientIncrease() <= 0) {
            return;
        }

        long serverTime = bundle.getLong("lastPatientTime");
        long localTime = PatientListRepository.getInstance().getLastUpdateTime();

        if (serverTime == localTime) {
            return;
        }

        if (!DoctorApplication.getInstance().isTopActivity(activity)) {
            return;
        }

        // The stored time is updated before the refresh starts, so a repeated broadcast with the
        // same lastPatientTime is stopped by the equality check above.
        PatientListRepository.getInstance().setLastUpdateTime(serverTime);

        PatientListRepository.getInstance().refreshPatients(true, new PatientUpdateCallback(this));
    }
}
