/*
 * Opens the detail screen for a patient tapped in a group's member list. Only taps made in
 * ShowWithArrow usage do anything. The tapped cell is stored on the activity as selectedCell. Its
 * name, age, gender and id are passed as extras with a source marker of 209, and the screen is
 * launched with request code 1004.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.adapter.PatientCellAdapter;

class GroupMemberItemListener implements PatientCellAdapter.OnItemClickedListener {
    final PatientGroupMemberActivity activity;

    GroupMemberItemListener(PatientGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(int position, PatientCellAdapter.Usage usage) {
        if (usage == PatientCellAdapter.Usage.ShowWithArrow) {
            // selectedCell stays set on the activity after the launch. A null cell for the
            // position ends the tap with nothing opened.
            activity.selectedCell = activity.memberAdapter.getCell(position);
            if (activity.selectedCell != null) {
                Intent intent = new Intent(activity, PatientDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("activity_from", 209);
                bundle.putString("patient_list_cell_name", activity.selectedCell.getName());
                // Age and gender are sent as strings built with String.valueOf, while the id is
                // sent as a long.
                bundle.putString("patient_list_cell_age", String.valueOf(activity.selectedCell.getAge()));
                bundle.putString("patient_list_cell_gender", String.valueOf(activity.selectedCell.getGender()));
                bundle.putLong("patient_list_id", activity.selectedCell.getPatientId());
                intent.putExtras(bundle);
                BaseActivity.startActivitySafely(activity, intent, 1004);
            }
        }
    }
}
