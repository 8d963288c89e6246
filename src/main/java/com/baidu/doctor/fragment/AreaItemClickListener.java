/*
 * A tap in the first column of FilterAreaFragment stores only the pending selectedAreaIndex, not
 * the committed areaIndex. The right list then gets a new FilterSubItemAdapter over the activity's
 * subAreaList for that position.
 */
package com.baidu.doctor.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.FilterSubItemAdapter;

/**
 * A district group picked in the filter shows its entries on the right.
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final FilterAreaFragment fragment;

    AreaItemClickListener(FilterAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedAreaIndex = position;
        fragment.areaAdapter.setSelectedPosition(position);
        // Nothing reaches the fragment's callback here; only an entry picked in the right list
        // commits a choice.
        fragment.areaSubAdapter = new FilterSubItemAdapter(fragment.getActivity(), fragment.activity.subAreaList, position);
        ((ListView) fragment.getView().findViewById(R.id.areaSubListView)).setAdapter(fragment.areaSubAdapter);
    }
}
