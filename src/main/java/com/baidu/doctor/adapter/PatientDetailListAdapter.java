/*
 * Renders a patient's treatment records as cards showing title, date, hospital, department,
 * disease, description, an optional picture strip and, for card type 1 only, a doctor-note
 * section. The holder of the row being bound is kept in a field because showPictures and
 * showDoctorNote act on it, so they must run only after getView has assigned it. Tapping the note
 * section opens BaseLongEditActivity for a result with request code 220. It passes the current
 * note, the row position and the record id so the host can apply the edit.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseLongEditActivity;
import com.baidu.doctor.activity.PatientDetailActivity;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.views.HorizontalPicScrollView;
import com.baidu.doctordatasdk.extramodel.PatientDetailItem;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.common.util.Tools;

import java.util.List;

public class PatientDetailListAdapter extends BaseAdapter {

	private List<PatientDetailItem> items;
	Context context;
	/**
	 * Refers to the row currently being bound, not to any fixed row.
	 */
	private DetailHolder holder = null;

	public PatientDetailListAdapter(Context context, List<PatientDetailItem> cells) {
		super();
		this.context = context;
		this.items = cells;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_treated_detail_list, null);
			holder = new DetailHolder();
			holder.treatedTitle = (TextView) convertView
					.findViewById(R.id.patient_detail_card_title);
			holder.treatedPicList = (HorizontalPicScrollView) convertView
					.findViewById(R.id.treated_pic_scrollview);
			holder.treatedTime = (TextView) convertView
					.findViewById(R.id.patient_detail_treat_time);
			holder.treatedHospital = (TextView) convertView
					.findViewById(R.id.patient_detail_treat_hospital);
			holder.treatedDepart = (TextView) convertView
					.findViewById(R.id.patient_detail_treat_depart);
			holder.treatedDisease = (TextView) convertView
					.findViewById(R.id.patient_detail_treat_disease);
			holder.treatedDiseaseDescription = (TextView) convertView
					.findViewById(R.id.patient_detail_treat_diseaseDesc);
			holder.treatedDoctorNote = (TextView) convertView
					.findViewById(R.id.doctor_note);
			holder.treatedDoctorNoteTitle = (TextView) convertView
					.findViewById(R.id.doctor_note_title);
			holder.treatedDoctorNoteAdd = (TextView) convertView
					.findViewById(R.id.doctor_note_add);
			convertView.setTag(holder);
		} else {
			holder = (DetailHolder) convertView.getTag();
		}

		final PatientDetailItem item = items.get(position);
		holder.treatedTitle.setText(item.getCardTitle());
		// The treat time is formatted as a year-month-day date by the shared Tools helper.
		holder.treatedTime.setText(Tools.formatTime("yyyy-MM-dd", item.getTreatTime()));
		holder.treatedHospital.setText(item.getHospitalName());
		holder.treatedDepart.setText(item.getDepartmentName());
		holder.treatedDisease.setText(item.getDisease());
		// A null, empty or whitespace-only description shows empty text with the hint, so no stale
		// text from a recycled row stays visible.
		if(item.getDiseaseDesc() != null && !item.getDiseaseDesc().trim().equals("")){
			holder.treatedDiseaseDescription.setText(item.getDiseaseDesc());
		}else{
			holder.treatedDiseaseDescription.setText("");
			holder.treatedDiseaseDescription.setHint(R.string.patient_detail_hint);
		}

		showPictures(item.getPicList());
		// Only card type 1 shows the note row, its divider and the treat layout; every other type
		// hides all three.
		if(item.getCardType() == 1){
			convertView.findViewById(R.id.patient_detail_item_r4).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.patient_detail_note_divider).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.patient_detail_treat_layout).setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(item.getDoctorNote())){
				showDoctorNote(false);
			}else{
				showDoctorNote(true);
				holder.treatedDoctorNote.setText(item.getDoctorNote());
			}
			// The id is copied into a final local so the click listener carries the record of this
			// binding.
			final long id = item.getId();
			convertView.findViewById(R.id.patient_detail_item_r4).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatsManager.getInstance().onEventWithSession(context, "patient_add_remind");
					final int len = 200; // 字数限制
					// Child 1 of the tapped note row is read as the note text and child 2 as the
					// add prompt, so this depends on the row layout keeping that child order.
					String oldText = ((TextView) ((ViewGroup) v).getChildAt(1)).getText().toString().trim();
					
					// A visible add prompt means no note exists, so the text on screen is not sent
					// as the old note.
					boolean isHint = ((ViewGroup) v).getChildAt(2).getVisibility() == View.VISIBLE ? true : false;
					if(isHint){
						oldText = ""; //如果为默认值，传空字符串
					}
					Intent it = new Intent(context, BaseLongEditActivity.class);
					Bundle b = new Bundle();
					b.putInt("long_edit_from", 220);
					b.putString("long_edit_title", context.getResources().getString(R.string.patient_treat_doctor_add_note));
					b.putString("long_edit_text", oldText);
					b.putString("long_edit_hint", context.getResources().getString(R.string.doctor_add_note_hint));
					b.putInt("long_edit_len", len);
					b.putBoolean("long_edit_extra", true);
					// remark_position and treatmentHistoryId let the result handler find the row
					// and the record; the context must be a PatientDetailActivity for the launch
					// below.
					b.putInt("remark_position", position);
					b.putString("treatmentHistoryId", String.valueOf(id));
					it.putExtras(b);
					((PatientDetailActivity) context).startActivityForResult(it, 220);
				}
			});
		}else{
			convertView.findViewById(R.id.patient_detail_item_r4).setVisibility(View.GONE);
			convertView.findViewById(R.id.patient_detail_note_divider).setVisibility(View.GONE);
			convertView.findViewById(R.id.patient_detail_treat_layout).setVisibility(View.GONE);
		}

		return convertView;
	}

	public class DetailHolder {
		public TextView treatedTitle;
		public HorizontalPicScrollView treatedPicList;
		public TextView treatedTime;
		public TextView treatedHospital;
		public TextView treatedDepart;
		public TextView treatedDisease;
		public TextView treatedDiseaseDescription;
		public TextView treatedDoctorNote;
		public TextView treatedDoctorNoteTitle;
		public TextView treatedDoctorNoteAdd;
	}
	
	private void showDoctorNote(boolean bool){
		if(bool){
			//显示出备注title和内容
			holder.treatedDoctorNoteTitle.setVisibility(View.VISIBLE);
			holder.treatedDoctorNote.setVisibility(View.VISIBLE);
			holder.treatedDoctorNoteAdd.setVisibility(View.GONE);
		}else{
			//显示添加框
			holder.treatedDoctorNoteTitle.setVisibility(View.GONE);
			holder.treatedDoctorNote.setVisibility(View.GONE);
			holder.treatedDoctorNoteAdd.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void showPictures(List<PictureItem> pictures){
		// A null or empty picture list hides the strip; otherwise the list is handed to the scroll
		// view.
		if(pictures == null || pictures.size() < 1){
			holder.treatedPicList.setVisibility(View.GONE);
		}else{
			holder.treatedPicList.setVisibility(View.VISIBLE);
			holder.treatedPicList.setPicDisplayMode(pictures);
		}
	}

}
