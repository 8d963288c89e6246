/*
 * Expands or collapses a group in the education-send picker when its name row is tapped, flipping
 * whatever state the expandable list reports for that position.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 分组名，点击响应
 */
class GroupToggleClickListener implements View.OnClickListener {
    final PatientEducationSendActivity.PatientSelectionAdapter groupAdapter;
    final int groupPosition;

    GroupToggleClickListener(PatientEducationSendActivity.PatientSelectionAdapter adapter, int pos) {
        this.groupAdapter = adapter;
        this.groupPosition = pos;
    }

    @Override
    public void onClick(View v) {
        // The group position is fixed when the listener is built, so the listener must be attached
        // to the row at that position.
        if (groupAdapter.activity.patientListView.isGroupExpanded(groupPosition)) {
            groupAdapter.activity.patientListView.collapseGroup(groupPosition);
        } else {
            groupAdapter.activity.patientListView.expandGroup(groupPosition);
        }
    }
}
