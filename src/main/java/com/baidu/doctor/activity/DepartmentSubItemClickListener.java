/*
 * Handles a tap on a department entry: records the group and entry indexes, turns them into the
 * two department codes, closes the popup and reloads with these and the district codes kept.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A department entry picked in the filter panel closes the panel and narrows the doctor list to it.
 */
class DepartmentSubItemClickListener implements AdapterView.OnItemClickListener {
    final ClaimDoctor_DoctorListActivity activity;

    DepartmentSubItemClickListener(ClaimDoctor_DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex is the group tapped last on the left. For example, group 2 then entry 0
        // reads departmentItems[2] and departmentSubItems[2][0].
        activity.rightIndex = activity.selectedIndex;
        activity.rightSubIndex = position;
        activity.departmentCode = activity.departmentItems.get(activity.rightIndex).getId();
        activity.departmentSubCode = activity.departmentSubItems.get(activity.rightIndex).get(position).getId();
        activity.hideDepartmentPopup();
        activity.loadDoctorListWithFilter(activity.districtCode, activity.districtSubCode,
                activity.departmentCode, activity.departmentSubCode);
    }
}
