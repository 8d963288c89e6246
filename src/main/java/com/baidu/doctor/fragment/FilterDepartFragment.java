/*
 * Fragment for a two-level department filter, laid out like the area filter: a department group
 * list and a sub-department list fed from the host ClaimDoctorListActivity's departList and
 * subDepartList. The host is stored as both the activity and FilterDepartCallback during onAttach.
 * onActivityCreated restores the highlighted rows from departIndex and subDepartIndex and installs
 * click listeners that receive this fragment.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorListActivity;
import com.baidu.doctor.adapter.FilterGroupAdapter;
import com.baidu.doctor.adapter.FilterSubItemAdapter;

public class FilterDepartFragment extends BaseFragment {

	private ListView departListView;

	private ListView departSubListView;

	FilterGroupAdapter departAdapter = null;

	FilterSubItemAdapter departSubAdapter = null;

	FilterDepartCallback callback;

	String selectedDepart = "0";

	String selectedSubDepart = "0";

	/**
	 * Used only when the lists are built, as the starting highlighted department and
	 * sub-department rows.
	 */
	public int departIndex = 0;

	public int subDepartIndex = 0;

	public int selectedDepartIndex = 0;

	public int selectedSubDepartIndex = 0;

	public String searchText = "";

	ClaimDoctorListActivity activity;

	private View rootView;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// If the host is not both a ClaimDoctorListActivity and a FilterDepartCallback, the cast
		// failure becomes a ClassCastException.
		try {
			activity = (ClaimDoctorListActivity) act;
			callback = (FilterDepartCallback) act;
		} catch (Exception e) {
			throw new ClassCastException(act.toString()
					+ " must implement onVerifyFailFragment");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_filter_depart, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		departListView = (ListView) rootView.findViewById(R.id.departListView);
		departSubListView = (ListView) rootView
				.findViewById(R.id.departSubListView);

		departAdapter = new FilterGroupAdapter(getActivity(), activity.departList);
		departListView.setAdapter(departAdapter);
		departAdapter.setSelectedPosition(departIndex);
		// The sub-department adapter is built with this group index, so the group and its
		// sub-items start in sync.
		selectedDepartIndex = departIndex;

		departSubAdapter = new FilterSubItemAdapter(getActivity(),
				activity.subDepartList, selectedDepartIndex);
		departSubListView.setAdapter(departSubAdapter);
		// An ARGB value of 0x000000 has zero alpha, so this colour is transparent.
		departSubListView.setDrawingCacheBackgroundColor(0x000000);
		departSubAdapter.setSelectedPosition(subDepartIndex);

		departListView
				.setOnItemClickListener(new DepartItemClickListener(this));
		departSubListView
				.setOnItemClickListener(new DepartSubItemClickListener(this));
	}
}
