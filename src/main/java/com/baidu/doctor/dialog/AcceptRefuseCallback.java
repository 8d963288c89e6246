/*
 * Handles the server reply to an accept or reject request sent by
 * AppointmentActions.submitAppointAction. A success reply shows a toast chosen by status and
 * action type, then passes the stored source to AppointmentActions.navigateAfterAction. An error
 * reply only shows its message when errno is 1.
 */
package com.baidu.doctor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.AcceptOrRefuseResponse;

final class AcceptRefuseCallback implements
		ApiRequest.ResultCallback<AcceptOrRefuseResponse> {
	/**
	 * Passed unchanged to navigateAfterAction, which only reacts to "list" or "detail".
	 */
	final String source;
	final String actionType;
	final Context context;
	
	AcceptRefuseCallback(final String source, final String actionType, final Context context) {
		this.source = source;
		this.actionType = actionType;
		this.context = context;
	}
	
	@Override
	public void onSuccess(AcceptOrRefuseResponse response) {
		showResult(response.getStatus(), response.getStatusInfo(), source);
	}

	@Override
	public void onError(int errno, Object msg) {
		// Any other errno, or a null message, is dropped without a toast, and the error path never
		// navigates away.
		if (1 == errno && msg != null) {
			ToastUtil.getInstance().show(msg.toString());
		}
	}

	@SuppressLint("InflateParams")
	private void showResult(int flag, String msg, final String source) {
		// Status 0 shows a success toast, 1 a failure toast, and any other status none; the
		// navigation below still runs for every status.
		if (flag == 0) {
			if (actionType.equals("5")) {
				Toast toast = new Toast(context);
				View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.layout_apt_accept_toast, null);
				
				TextView tvTitle = (TextView) view
						.findViewById(R.id.toast_title);
				TextView tvSubTitle = (TextView) view
						.findViewById(R.id.toast_subtitle);
				tvTitle.setText("预约成功!");
				tvSubTitle.setText("患者会找你进行加号!");
				toast.setDuration(Toast.LENGTH_SHORT);
				
				toast.setView(view);
				
				toast.show();
			} else {
				ToastUtil.getInstance().show("拒绝成功!");
			}
		} else if (flag == 1) {
			if (actionType.equals("5")) {
				ToastUtil.getInstance().show("操作失败:");
			} else {
				ToastUtil.getInstance().show("操作失败:");
			}
		}

		AppointmentActions.navigateAfterAction(context, source);
	}

}
