/*
 * Feeds PatientCenterData items into a list for PatientCenterActivity, which owns the selection
 * state. Each row shows a title and content. Its select icon toggles the item's id in the
 * activity, with at most two selected. Its detail area opens a viewer chosen by the item's type,
 * and a long press offers to delete the item on the server. The adapter changes the caller's list
 * directly, removing an item only after the server confirms the delete.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientCenterActivity;
import com.baidu.doctor.activity.PatientCenterCopyUrlShowActivity;
import com.baidu.doctor.activity.PatientDataShowActivity;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.dialog.CommonTipDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.PatientCenterDataManager;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;
import com.common.util.Tools;

import java.util.List;

/***
 * 个人中心数据adapter
 */
public class PatientCenterListAdapter extends BaseAdapter {
	static final String TAG = PatientCenterListAdapter.class.getSimpleName();
	/**
	 * Held by reference, not copied: a successful delete removes the item from this same list, so
	 * its owner sees the change.
	 */
	List<PatientCenterData> dataList;
	/**
	 * The selection and detail click handlers and the delete callback cast this to
	 * PatientCenterActivity, so any other Context throws ClassCastException there.
	 */
	Context context;

	public PatientCenterListAdapter(Context context, List<PatientCenterData> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With no items, the empty_view layout is built and returned with its hint text and icon;
		// no holder or listeners are set up.
		if (dataList.size() < 1) {
			convertView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);			
			TextView empty_text = (TextView) convertView.findViewById(R.id.empty_view_text);
			empty_text.setText(context.getResources().getString(R.string.no_patient_center_data_hint_text));
			ImageView empty_view = (ImageView) convertView.findViewById(R.id.empty_view_image);
			empty_view.setBackgroundResource(R.drawable.no_patternumber_center_data_icon);
		} else {
			NoticeHolder holder = null;
			// A recycled row keeps its NoticeHolder in the view tag, so the four findViewById
			// lookups run only when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_patient_center_data, null);
				holder = new NoticeHolder();
				holder.mSelectedView = (ImageView) convertView.findViewById(R.id.patient_data_select_image_view);
				holder.mDetailLayout = (LinearLayout) convertView.findViewById(R.id.patient_data_show_linear);
				holder.mTitleText = (TextView) convertView.findViewById(R.id.patient_data_title_text);
				holder.mContentText = (TextView) convertView.findViewById(R.id.patient_data_content_text);
				convertView.setTag(holder);
			} else {
				holder = (NoticeHolder) convertView.getTag();
			}
			
			final PatientCenterData data = dataList.get(position);
			holder.mTitleText.setText(data.getTitle());
			holder.mContentText.setText(data.getContent());
			
			final int dataId = dataList.get(position).getId();
			// The icon is reset from the activity's selection on every bind, since a recycled row
			// may still show the previous item's state.
			if (((PatientCenterActivity) context).isSelected(dataId)) {
				holder.mSelectedView.setBackgroundResource(R.drawable.group_select_icon);
			} else {
				holder.mSelectedView.setBackgroundResource(R.drawable.group_select_disabled_icon);
			}
			
			holder.mSelectedView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Reads the selection again at click time, since it may have changed after the
					// row was drawn.
					final int dataId = dataList.get(position).getId();
					final int selectedSize = ((PatientCenterActivity) context).getSelectedCount();
					if (((PatientCenterActivity) context).isSelected(dataId)) {
						arg0.setBackgroundResource(R.drawable.group_select_disabled_icon);
						((PatientCenterActivity) context).deselectPatient(dataId);
					} else
						if (selectedSize < 2) {
							arg0.setBackgroundResource(R.drawable.group_select_icon);
							((PatientCenterActivity) context).selectPatient(dataId);
						} else {
							final CommonTipDialog dialog = new CommonTipDialog(context);
							dialog.setTitle(context.getResources().getString(R.string.patient_center_data_sure_select_large_than_2_text));
							dialog.setTipText(context.getResources().getString(R.string.patient_center_data_share_hint_text));
							dialog.setListener(new CommonTipDialog.OnTipClickListener() {
								@Override
								public void onClick() {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
				}
			});
			
			holder.mDetailLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					final int activity_from = ((PatientCenterActivity) context).getActivityFrom();
					final String patternumber_id = ((PatientCenterActivity) context).getPatientListId();
					// Type 0 opens PatientDataShowActivity with request code 230 and type 1 opens
					// PatientCenterCopyUrlShowActivity with 214, both with the same three extras;
					// any other type does nothing.
					if (data.getType() == 0) {
						intent.setClass(context, PatientDataShowActivity.class);
						bundle.putInt("activity_from", activity_from);
						bundle.putString("string", patternumber_id);
						bundle.putSerializable("activity_object", data);
						intent.putExtras(bundle);
						((PatientCenterActivity) context).startActivityForResult(intent, 230);
					} else if (data.getType() == 1) {
						intent.setClass(context, PatientCenterCopyUrlShowActivity.class);
						bundle.putInt("activity_from", activity_from);
						bundle.putString("string", patternumber_id);
						bundle.putSerializable("activity_object", data);
						intent.putExtras(bundle);
						((PatientCenterActivity) context).startActivityForResult(intent, 214);
					}
				}
			});
			
			// Returns true to consume the long press, so no click is also delivered to the detail
			// area.
			holder.mDetailLayout.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDeleteDialog(position);
					return true;
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Captures the item and its id before the dialog opens, so the callbacks act on that object
	 * even if positions shift while the request runs.
	 */
	final void showDeleteDialog(final int position) {
		final PatientCenterData item = dataList.get(position);
		final int id = item.getId();
		final CommonConfirmDialog dialog = new CommonConfirmDialog(context);
		dialog.setContent(context.getResources().getString(R.string.patient_center_data_item_delete_confirm_text));
		dialog.setListener(new CommonConfirmDialog.OnConfirmListener() {
			
			@Override
			public void onResult(boolean confirmed) {
				// The network check comes before the confirmed flag, so while offline the toast
				// appears whichever button was pressed, and no request is sent.
				if (!Tools.isNetworkAvailable()) {
					ToastUtil.getInstance().showRes(R.string.network_is_not_detect);
				} else {
					if (confirmed) {
						PatientCenterDataManager.getInstance().deletePatientData(TAG, id, new ResultCallback<CommonReturnResult>() {
							
							@Override
							public void onSuccess(CommonReturnResult result) {
								((PatientCenterActivity) context).deselectPatient(id);
								// Removes by object rather than position, so the right item goes
								// even if the list changed after the dialog opened.
								dataList.remove(item);
								notifyDataSetChanged();
								ToastUtil.getInstance().show("删除成功");
								// The activity's bottom view stays visible only while at least one
								// item remains.
								if (dataList.size() > 0) {
									((PatientCenterActivity) context).setBottomViewVisibility(View.VISIBLE);
								} else {
									((PatientCenterActivity) context).setBottomViewVisibility(View.GONE);
								}
							}
							
							@Override
							public void onError(int what, Object result) {
								// Only an error with code 1 and a non-null payload is shown to the
								// user; any other error is silent.
								if (what == 1 && result != null) {
									ToastUtil.getInstance().show(result.toString());
								}
							}
						});
					}
				}
			}
		});
		dialog.show();
	}
	
	static class NoticeHolder {
		public ImageView mSelectedView;
		public LinearLayout mDetailLayout;
		public TextView mTitleText;
		public TextView mContentText;
	}
}
