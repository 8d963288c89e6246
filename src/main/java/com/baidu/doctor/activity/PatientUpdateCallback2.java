/*
 * Follows a patient list refresh started by NewInfoReminderReceiver. It broadcasts the
 * patientUpdated action from the group manager activity. If that activity has a total count label,
 * it rewrites the label as the all-patients string plus the database row count.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;

class PatientUpdateCallback2 implements PatientListRepository.RefreshCallback {
    final NewInfoReminderReceiver receiver;

    PatientUpdateCallback2(NewInfoReminderReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onRefreshed() {
        Intent intent = new Intent("com.baidu.doctor.patientUpdated");
        receiver.activity.sendBroadcast(intent);

        if (receiver.activity.totalCountText != null) {
            // Example: 12 cells in the database give the allPatients text followed by "（12）".
            receiver.activity.totalCountText.setText(String.format(receiver.activity.getString(R.string.allPatients) + "（%1$s）", PatientCellDbHelper.getInstance().loadAll().size()));
        }
    }
}
