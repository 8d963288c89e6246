/*
 * Commits the pending group and the tapped entry into the fragment's indices, resolves both to ids
 * from the activity's lists, and reports them through the fragment's callback.
 */
package com.baidu.doctor.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A district entry picked in the filter is kept as the choice and handed to the doctor list.
 */
class AreaSubItemClickListener implements AdapterView.OnItemClickListener {
    final FilterAreaFragment fragment;

    AreaSubItemClickListener(FilterAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.areaIndex = fragment.selectedAreaIndex;
        fragment.subAreaIndex = position;
        fragment.selectedSubAreaIndex = position;
        // The group index comes from the left list's last tap, so areaList and subAreaList must
        // share indices; group 2, entry 0 reads subAreaList.get(2).get(0).
        fragment.selectedArea = fragment.activity.areaList.get(fragment.areaIndex).getId();
        fragment.selectedSubArea = fragment.activity.subAreaList.get(fragment.areaIndex).get(position).getId();
        fragment.areaSubAdapter.setSelectedPosition(position);
        fragment.callback.onAreaSelected(fragment.selectedArea, fragment.selectedSubArea);
    }
}
