/*
 * Commits the pending group and the tapped entry into the fragment's indices, resolves both to ids
 * from the activity's lists, and reports them through the fragment's callback.
 */
package com.baidu.doctor.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A department entry picked in the filter is kept as the choice and handed to the doctor list.
 */
class DepartSubItemClickListener implements AdapterView.OnItemClickListener {
    final FilterDepartFragment fragment;

    DepartSubItemClickListener(FilterDepartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.departIndex = fragment.selectedDepartIndex;
        fragment.subDepartIndex = position;
        fragment.selectedSubDepartIndex = position;
        // The group index comes from the left list's last tap, so departList and subDepartList
        // must share indices; group 3, entry 1 reads subDepartList.get(3).get(1).
        fragment.selectedDepart = fragment.activity.departList.get(fragment.departIndex).getId();
        fragment.selectedSubDepart = fragment.activity.subDepartList.get(fragment.departIndex).get(position).getId();
        fragment.departSubAdapter.setSelectedPosition(position);
        fragment.callback.onDepartSelected(fragment.selectedDepart, fragment.selectedSubDepart);
    }
}
