/*
 * Reacts to new-information broadcasts on the group manager screen. A reminder with a positive
 * patient increase shows the red dot. If the broadcast's lastPatientTime also differs from the
 * repository's stored time and the activity is on top, it stores the new time and asks
 * PatientListRepository to refresh, with PatientUpdateCallback2 following up. Any other reminder
 * hides the dot.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;

/**
 * 顶部小红点
 */
class NewInfoReminderReceiver extends BroadcastReceiver {
    final PatientGroupManagerActivity activity;
    NewInfoReminderReceiver(PatientGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is expected to carry extras, with the reminder stored as a Serializable
        // under allNewInfo.
        Bundle bundle = intent.getExtras();
        NewInfoReminder newInfoReminder = (NewInfoReminder) bundle.getSerializable("allNewInfo");

        if (newInfoReminder != null && newInfoReminder.getPatientIncrease() > 0) {
            activity.redDotView.setVisibility(View.VISIBLE);
            long lastPatientTime = bundle.getLong("lastPatientTime");
            // Example: the stored time is 1000 and a broadcast carries 1200, so the refresh runs
            // and 1200 is stored. A later broadcast with 1200 only shows the dot.
            if (lastPatientTime != PatientListRepository.getInstance().getLastUpdateTime()) {
                // When the activity is not on top, the time is not stored, so a later broadcast
                // with the same time can still trigger the refresh.
                if (DoctorApplication.getInstance().isTopActivity(activity)) {
                    Log.d("Marten", "[PatientGroupManagerActivity@onReceive] reminder:" + newInfoReminder.toString());
                    PatientListRepository.getInstance().setLastUpdateTime(lastPatientTime);
                    PatientListRepository.getInstance().refreshPatients(true, new PatientUpdateCallback2(NewInfoReminderReceiver.this));
                }
            }
        } else {
            activity.redDotView.setVisibility(View.GONE);
        }
    }
}
