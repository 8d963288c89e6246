/*
 * Toggles one patient's selection in the education-send patient picker. The adapter's shared
 * selectedIds decides the direction. A deselect turns the check icon grey and removes the child
 * id. A select first checks the current count against the send limit from AppPreferences. Fast
 * repeated taps are dropped before any state changes.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.common.util.Tools;

/**
 * cell 的选择
 */
class CellCheckClickListener implements View.OnClickListener {
    final PatientEducationSendActivity.PatientSelectionAdapter groupAdapter;
    final PatientCell cell;
    final PatientCellAdapter.CellHolder cellHolder;
    /**
     * groupPosition and childPosition locate this cell in the expandable list, and getChildId
     * turns them into the id passed to addSelected or removeSelected.
     */
    final int groupPosition;
    final int childPosition;

    CellCheckClickListener(PatientEducationSendActivity.PatientSelectionAdapter adapter, PatientCell cell, PatientCellAdapter.CellHolder cellHolder, int groupPosition, int childPosition) {
        this.groupAdapter = adapter;
        this.cell = cell;
        this.cellHolder = cellHolder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // When Tools.isFastDoubleClick reports a repeat tap, the click ends with no change.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        // The lock is this listener instance, so it only serializes clicks on this one cell's
        // listener.
        synchronized (this) {
            // If the cell's patient id is already in selectedIds, this click deselects it.
            if (groupAdapter.selectedIds.contains(cell.getPatientId())) {
                cellHolder.ivCheck.setBackgroundResource(R.drawable.icon_for_rz_grey);
                groupAdapter.activity.patientAdapter.notifyDataSetChanged();
                groupAdapter.removeSelected(groupAdapter.getChildId(groupPosition, childPosition));
            } else {
                int max = AppPreferences.getInstance().getSendMax();
                // Example: getSendMax returns 20 and 20 ids are already selected. The next pick is
                // refused with a toast ending in "20人", and nothing is added.
                if (groupAdapter.selectedIds.size() >= max) {
                    ToastUtil.getInstance().show(groupAdapter.activity.getString(R.string.article_send_max) + max + "人");
                } else {
                    cellHolder.ivCheck.setBackgroundResource(R.drawable.icon_for_rz_green);

                    groupAdapter.activity.patientAdapter.notifyDataSetChanged();

                    groupAdapter.addSelected(groupAdapter.getChildId(groupPosition, childPosition));
                }
            }
        }
    }
}
