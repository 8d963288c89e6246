/*
 * Receives the interval and date picked in DoctorTakeNoDialog, submits a type "5" action with an
 * empty refusal reason, then closes the dialog. The reply goes to AcceptRefuseCallback, which
 * navigates using remark.
 */
package com.baidu.doctor.dialog;

import android.content.Context;

final class TakeNoDialogCallback implements DoctorTakeNoDialog.OnIntervalSelectListener {
	final Context context;
	final Long appointId;
	final String patientId;
	final String remark;
	final DoctorTakeNoDialog dialog;
	
	TakeNoDialogCallback(final Context context, final Long appointId, final String
			patientId, final String remark, final DoctorTakeNoDialog dialog) {
		this.context = context;
		this.appointId = appointId;
		this.patientId = patientId;
		this.remark = remark;
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(String interval, String date) {
		// 提交加号结果
		AppointmentActions.submitAppointAction(context, appointId, patientId, "5", "", interval, date, remark);
		dialog.dismiss();
	}
}
