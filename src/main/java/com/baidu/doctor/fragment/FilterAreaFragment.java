/*
 * Fragment for a two-level area filter: a group list and a sub-item list, both backed by lists
 * that the host ClaimDoctorListActivity owns. onAttach keeps the host both as the activity and as
 * FilterAreaCallback. onActivityCreated reads the host's locationText, areaList and subAreaList,
 * restores the highlighted rows from areaIndex and subAreaIndex, and wires item-click listeners
 * that receive this fragment. A host that is not both types makes attaching throw
 * ClassCastException.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorListActivity;
import com.baidu.doctor.adapter.FilterGroupAdapter;
import com.baidu.doctor.adapter.FilterSubItemAdapter;

public class FilterAreaFragment extends BaseFragment {

	private ListView areaListView;

	private ListView areaSubListView;

	FilterGroupAdapter areaAdapter = null;

	FilterSubItemAdapter areaSubAdapter = null;

	String selectedArea = "0";

	String selectedSubArea = "0";

	/**
	 * Read once in onActivityCreated as the initially highlighted group row and sub-item row.
	 */
	public int areaIndex = 0;

	public int subAreaIndex = 0;

	public int selectedAreaIndex = 0;

	public int selectedSubAreaIndex = 0;

	public String searchText = "";

	ClaimDoctorListActivity activity;

	FilterAreaCallback callback;

	private View rootView;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// Either failing cast is rethrown as ClassCastException that carries the host's
		// toString().
		try {
			activity = (ClaimDoctorListActivity) act;
			callback = (FilterAreaCallback) act;
		} catch (Exception e) {
			throw new ClassCastException(act.toString()
					+ " must implement onVerifyFailFragment");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_filter_area, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) rootView.findViewById(R.id.textview_weizhi_loc))
				.setText(activity.locationText);
		areaListView = (ListView) rootView.findViewById(R.id.areaListView);
		areaSubListView = (ListView) rootView.findViewById(R.id.areaSubListView);

		areaAdapter = new FilterGroupAdapter(getActivity(), activity.areaList);
		areaListView.setAdapter(areaAdapter);
		areaAdapter.setSelectedPosition(areaIndex);
		// selectedAreaIndex starts equal to areaIndex and is handed to the sub-item adapter along
		// with subAreaList.
		selectedAreaIndex = areaIndex;

		areaSubAdapter = new FilterSubItemAdapter(getActivity(),
				activity.subAreaList, selectedAreaIndex);
		areaSubListView.setAdapter(areaSubAdapter);
		// The int 0x000000 has alpha 0 in ARGB, so the cache background colour is fully
		// transparent.
		areaSubListView.setDrawingCacheBackgroundColor(0x000000);
		areaSubAdapter.setSelectedPosition(subAreaIndex);

		areaListView.setOnItemClickListener(new AreaItemClickListener(this));
		areaSubListView.setOnItemClickListener(new AreaSubItemClickListener(this));
	}
}
