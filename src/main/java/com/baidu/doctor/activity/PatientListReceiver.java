/*
 * Reloads PatientCellActivity's list from the local patient table when a broadcast arrives, but
 * only while the activity is not the top activity and its adapter is in ShowWithArrow use.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.dao.PatientCell;

import java.util.List;

class PatientListReceiver extends BroadcastReceiver {
    final PatientCellActivity activity;

    PatientListReceiver(PatientCellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DoctorApplication.getInstance().isTopActivity(activity)) {
            return;
        }
        if (activity.usage != PatientCellAdapter.Usage.ShowWithArrow) {
            return;
        }
        // The whole table replaces the adapter's cells; no server request is made here.
        List<PatientCell> cells = PatientCellDbHelper.getInstance().loadAll();
        activity.cellAdapter.setCells(cells);
        activity.cellAdapter.notifyDataSetChanged();
    }
}
