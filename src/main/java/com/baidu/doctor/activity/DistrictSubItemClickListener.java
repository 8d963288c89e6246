/*
 * Handles a tap on a district entry: records the group and entry indexes, turns them into the two
 * district codes, closes the popup and reloads with these and the department codes kept.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A district entry picked in the filter panel closes the panel and narrows the doctor list to it.
 */
class DistrictSubItemClickListener implements AdapterView.OnItemClickListener {
    final ClaimDoctor_DoctorListActivity activity;

    DistrictSubItemClickListener(ClaimDoctor_DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex is the group tapped last on the left. For example, group 1 then entry 3
        // reads districtItems[1] and districtSubItems[1][3].
        activity.leftIndex = activity.selectedIndex;
        activity.leftSubIndex = position;
        activity.districtCode = activity.districtItems.get(activity.leftIndex).getId();
        activity.districtSubCode = activity.districtSubItems.get(activity.leftIndex).get(position).getId();
        activity.hidePopup();
        activity.loadDoctorListWithFilter(activity.districtCode, activity.districtSubCode,
                activity.departmentCode, activity.departmentSubCode);
    }
}
