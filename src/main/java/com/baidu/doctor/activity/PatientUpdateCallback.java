/*
 * Finishes the refresh started by NewInfoReceiver. It broadcasts com.baidu.doctor.patientUpdated,
 * then reloads the adapter's cells from the local patient table, but only in ShowWithArrow use.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.dao.PatientCell;

import java.util.List;

class PatientUpdateCallback implements PatientListRepository.RefreshCallback {
    final NewInfoReceiver receiver;

    PatientUpdateCallback(NewInfoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onRefreshed() {
        Intent intent = new Intent("com.baidu.doctor.patientUpdated");
        // The broadcast is sent before the usage check, so receivers hear of every update even
        // when this list is not redrawn.
        receiver.activity.sendBroadcast(intent);
        if (receiver.activity.usage != PatientCellAdapter.Usage.ShowWithArrow) {
            return;
        }
        List<PatientCell> cells = PatientCellDbHelper.getInstance().loadAll();
        receiver.activity.cellAdapter.setCells(cells);
        receiver.activity.cellAdapter.notifyDataSetChanged();
    }
}
