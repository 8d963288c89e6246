/*
 * Selects or clears a whole patient group in the education-send picker when its checkbox is
 * tapped. It expands the group and works out whether every patient in the group is already
 * selected. It collects the group's patient ids and sets the checkbox to the opposite of that
 * all-selected state. It then adds those ids to the adapter's shared selectedIds, or removes them,
 * and refreshes the list.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.adapter.PatientGroupManagerAdapter;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.log.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组checkBox点击监听
 */
class GroupCheckClickListener implements View.OnClickListener {
    final PatientEducationSendActivity.PatientSelectionAdapter groupAdapter;
    final int groupPosition;
    final PatientGroupManagerAdapter.GroupHolder groupHolder;

    GroupCheckClickListener(PatientEducationSendActivity.PatientSelectionAdapter adapter, int pos, PatientGroupManagerAdapter.GroupHolder holder) {
        this.groupAdapter = adapter;
        this.groupPosition = pos;
        this.groupHolder = holder;

    }

    @Override
    public void onClick(View v) {
        groupAdapter.activity.patientListView.expandGroup(groupPosition);
        String groupName = groupAdapter.groupNames.get(groupPosition);
        List<PatientCell> cells = groupAdapter.groupedCells.get(groupName);
        // contains ends true only if every cell's patient id is selected, and the loop stops at
        // the first unselected one. For an empty group it stays true, so the checkbox is set
        // unchecked.
        boolean contains = true;
        for (PatientCell cell : cells) {
            if (groupAdapter.selectedIds.contains(cell.getPatientId())) {
                contains = true;
            } else {
                contains = false;
                break;
            }
        }

        List<Long> ids = new ArrayList<>();
        // The last group position takes its ids from its loaded cells. Every other position parses
        // the PatientGroup's comma-separated id string, so "12,34" gives [12, 34].
        if (groupPosition == groupAdapter.groupNames.size() - 1) {
            for (PatientCell cell : groupAdapter.groupedCells.get(groupAdapter.groupNames.get(groupPosition))) {
                ids.add(cell.getPatientId());
            }
        } else {
            PatientGroup patientGroup = groupAdapter.getPatientGroup(groupPosition);
            ids = StringUtils.splitToLongs(patientGroup.getPatientIds(), ',');
        }

        // A fully selected group becomes unchecked and its ids are removed; any other group
        // becomes checked and its ids are added.
        groupHolder.checkBox.setChecked(contains ? false : true);

        if (groupHolder.checkBox.isChecked()) {
            groupAdapter.addAllSelected(ids);

            // In a partly selected group, some ids may already be in selectedIds, so duplicates
            // are stripped after adding.
            StringUtils.removeDuplicates(groupAdapter.selectedIds);

            groupAdapter.activity.patientAdapter.notifyDataSetChanged();
        } else {
            groupAdapter.removeAllSelected(ids);
            groupAdapter.activity.patientAdapter.notifyDataSetChanged();
        }
    }
}
