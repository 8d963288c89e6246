/*
 * Opens the member screen for a tapped patient group. The list position counts header rows, so the
 * header count is subtracted before the adapter is asked for the group. If no group is found, the
 * doctor id, position and header count are logged through StatsManager and nothing opens.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctordatasdk.dao.PatientGroup;

/**
 * 点击单个分组
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final PatientGroupManagerActivity activity;

    GroupItemClickListener(PatientGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Example: with one header view, tapping position 3 asks the adapter for group index 2.
        PatientGroup group = activity.adapter.getGroup(i - activity.patientGroupListView.getHeaderViewsCount());
        if (group == null) {
            long doctorId;
            // The logged doctor id is -1 when no profile is loaded.
            if (DoctorApplication.getInstance().getMyInfo() == null) {
                doctorId = -1;
            } else {
                doctorId = DoctorApplication.getInstance().getMyInfo().getDoctorId().intValue();
            }
            String msg = "[PatientGroupManagerActivity@onItemClick] PatientGroup==null: " + "doctorId = " + doctorId + ",i = " + i + ",headerCount:" + activity.patientGroupListView.getHeaderViewsCount();
            StatsManager.getInstance().logError(activity, msg);
        } else {
            // Request code 1003 marks this launch's result for the group manager activity.
            PatientGroupMemberActivity.launch(activity, group.getGroupName(), group.getGroupId(),
                    1003);
        }
    }
}
