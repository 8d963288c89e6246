/*
 * A tap in the first column of FilterDepartFragment stores only the pending selectedDepartIndex,
 * not the committed departIndex. The right list then gets a new FilterSubItemAdapter over the
 * activity's subDepartList for that position.
 */
package com.baidu.doctor.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.FilterSubItemAdapter;

/**
 * A department group picked in the filter shows its entries on the right.
 */
class DepartItemClickListener implements AdapterView.OnItemClickListener {
    final FilterDepartFragment fragment;

    DepartItemClickListener(FilterDepartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedDepartIndex = position;
        fragment.departAdapter.setSelectedPosition(position);
        // Nothing reaches the fragment's callback here; only an entry picked in the right list
        // commits a choice.
        fragment.departSubAdapter = new FilterSubItemAdapter(fragment.getActivity(), fragment.activity.subDepartList, position);
        ((ListView) fragment.getView().findViewById(R.id.departSubListView)).setAdapter(fragment.departSubAdapter);
    }
}
