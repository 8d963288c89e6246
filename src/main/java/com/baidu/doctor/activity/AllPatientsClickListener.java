/*
 * Opens the full patient list from the group manager screen. It records a stats event, loads every
 * cached patient cell from the local database into the application singleton, and starts
 * PatientCellActivity for a result. It then hides the activity's red dot if the dot is showing.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;

class AllPatientsClickListener implements View.OnClickListener {
    final PatientGroupManagerActivity activity;

    AllPatientsClickListener(PatientGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 添加统计
        StatsManager.getInstance().onEventWithSession(activity, "group_all_patient_activity");

        // The patient list is placed on the application before the launch, so it is in place when
        // PatientCellActivity starts.
        DoctorApplication.getInstance().setPatients(PatientCellDbHelper.getInstance().loadAll());
        // Request code 999 identifies this launch when its result comes back to
        // PatientGroupManagerActivity.
        PatientCellActivity.startForResult(
                activity, PatientCellAdapter.Usage.ShowWithArrow, 999);

        // redDotView may be unset, and only a visible dot is changed.
        if (activity.redDotView != null && activity.redDotView.getVisibility() == View.VISIBLE) {
            activity.redDotView.setVisibility(View.GONE);
        }
    }
}
