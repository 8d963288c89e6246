/*
 * Handles the reply to the appointment check sent by AppointmentActions.queryAppointInvalid. A
 * status-0 reply opens the number dialog through AppointmentActions.showTakeNoDialog. An errno-1
 * error shows its message and navigates away, and any other error shows a generic failure toast.
 */
package com.baidu.doctor.dialog;

import android.content.Context;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.QueryAppointInvalidResponse;

final class AppointInvalidCallback implements ApiRequest.ResultCallback<QueryAppointInvalidResponse> {

	final Context context;
	final String actionType;
	final String remark;
	final Long appointId;
	final String patientId;
	
	AppointInvalidCallback(final Context context, final String actionType, final String
			remark, final Long appointId, final String patientId) {
		this.context = context;
		this.actionType = actionType;
		this.remark = remark;
		this.appointId = appointId;
		this.patientId = patientId;
	}
	
	@Override
	public void onError(int errno, Object msg) {
		if (errno == 1 && msg != null) {
			ToastUtil.getInstance().show(msg.toString());
			AppointmentActions.navigateAfterAction(context, actionType);
		} else {
			ToastUtil.getInstance().showRes(R.string.request_fail);
		}
	}

	@Override
	public void onSuccess(QueryAppointInvalidResponse response) {
		// Only statuses 200 and 0 reach handleResponse, and a null response is ignored without any
		// toast.
		if (response != null && (response.getStatus() == 200 || response.getStatus() == 0)) {
			handleResponse(response, actionType, remark);
		}
	}

	private void handleResponse(final QueryAppointInvalidResponse response, final String
			actionType, final String remark) {
		final int flag = response.getStatus();
		// Status 200 passes the filter above but matches neither branch here, so nothing happens
		// for it.
		if (flag == 0) {
			// 该预约订单可进行加号操作
			AppointmentActions.showTakeNoDialog(context, appointId, patientId,
					remark, actionType);
		} else if (flag == 1) {
			ToastUtil.getInstance().show("操作失败:");
			AppointmentActions.navigateAfterAction(context, actionType);
		}
	}
}
