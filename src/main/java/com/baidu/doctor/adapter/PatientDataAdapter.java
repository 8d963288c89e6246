/*
 * Serves a fixed list of fragments to a pager, one page per list entry, in list order.
 */
package com.baidu.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientDataAdapter extends FragmentPagerAdapter {

	/**
	 * The empty default is replaced by the constructor argument, which the adapter then uses
	 * directly.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	
	public PatientDataAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
