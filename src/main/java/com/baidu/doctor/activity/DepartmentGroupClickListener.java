/*
 * Handles a tap on a department group in the filter panel's left list. It marks the group selected
 * in the left adapter and sets a new right adapter over departmentSubItems for that position.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.FilterSubItemAdapter;

/**
 * A department group picked in the filter panel shows its entries on the right.
 */
class DepartmentGroupClickListener implements AdapterView.OnItemClickListener {
    final ClaimDoctor_DoctorListActivity activity;

    DepartmentGroupClickListener(ClaimDoctor_DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // DepartmentSubItemClickListener reads this as the group of the next entry tapped; the
        // district group listener writes the same field.
        activity.selectedIndex = position;
        activity.leftAdapter.setSelectedPosition(position);
        activity.rightAdapter = new FilterSubItemAdapter(activity.getApplicationContext(), activity.departmentSubItems, position);
        ((ListView) activity.findViewById(R.id.subListView)).setAdapter(activity.rightAdapter);
    }
}
