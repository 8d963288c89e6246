/*
 * Once the patient list repository reports a refresh, sends the broadcast
 * "com.baidu.doctor.patientUpdated" through the activity held by TabMainActivity.NewInfoReceiver.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.PatientListRepository;

class PatientUpdateCallback3 implements PatientListRepository.RefreshCallback {
    final TabMainActivity.NewInfoReceiver holder;

    PatientUpdateCallback3(TabMainActivity.NewInfoReceiver newInfoReceiver) {
        this.holder = newInfoReceiver;
    }

    @Override
    public void onRefreshed() {
        // The intent has no extras, so receivers must match this exact action string.
        holder.activity.sendBroadcast(new Intent(
                "com.baidu.doctor.patientUpdated"));
    }
}
