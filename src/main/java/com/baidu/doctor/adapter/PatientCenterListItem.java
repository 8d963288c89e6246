/*
 * Supplies its layout id, holder class and stored data through three getters, and initView fills
 * that holder from the item, taking its checked state and listeners from ViewItem.
 */
package com.baidu.doctor.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;

/**
 * Binds one PatientCenterData into the list_item_patient_center_data layout for the ViewItem
 * list framework.
 */
public class PatientCenterListItem extends ViewItem {
	private PatientCenterData patientData;

	public PatientCenterListItem(PatientCenterData patientData) {
		super();
		this.patientData = patientData;
	}

	@Override
	public int getLayoutId() {
		return R.layout.list_item_patient_center_data;
	}

	@Override
	public Class<?> getHolder() {
		return NoticeHolder.class;
	}

	@Override
	public Object getData() {
		return patientData;
	}

	@Override
	public void initView(int position, View view, AbsListView parent) {
		// Expects the view's tag to already hold this NoticeHolder; any other tag type throws
		// ClassCastException.
		NoticeHolder holder = (NoticeHolder) view.getTag();

		holder.patient_data_title_text.setText(patientData.getTitle());
		holder.patient_data_content_text.setText(patientData.getContent());

		// The icon follows this item's own checked state from ViewItem rather than any outside
		// selection.
		if (isChecked()) {
			holder.patient_data_select_view.setBackgroundResource(R.drawable.group_select_icon);
		} else {
			holder.patient_data_select_view.setBackgroundResource(R.drawable.group_select_disabled_icon);
		}

		// The select icon and the detail area get the same click listener from ViewItem; only the
		// detail area also gets the long-click listener.
		holder.patient_data_select_view.setOnClickListener(getOnItemClickListener());

		holder.patient_data_linear.setOnClickListener(getOnItemClickListener());
		holder.patient_data_linear.setOnLongClickListener(getOnItemLongClickListener());

	}

	public static class NoticeHolder {
		public ImageView patient_data_select_view;
		public LinearLayout patient_data_linear;
		public TextView patient_data_title_text;
		public TextView patient_data_content_text;

	}

}
