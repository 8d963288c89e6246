/*
 * Confirm button of the reject dialog opened by AppointmentActions.showRejectDialog. It reads the
 * selected reason, logs it with reportRejectReason, and submits a type "4" action with no interval
 * or date.
 */
package com.baidu.doctor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

final class RejectReasonConfirmListener implements View.OnClickListener {
	final View view;
	final Context context;
	final Long appointId;
	final String patientId;
	final String remark;
	final AlertDialog dialog;
	
	RejectReasonConfirmListener(final View view, final Context context, final Long
			appointId, final String patientId, final String remark, final AlertDialog
			dialog) {
		this.view = view;
		this.context = context;
		this.appointId = appointId;
		this.patientId = patientId;
		this.remark = remark;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 提交预约结果
		RadioGroup radioGroup = ((RadioGroup) view
				.findViewById(R.id.id_apt_action_reason));

		int id = radioGroup.getCheckedRadioButtonId();
		// RadioGroup returns -1 when nothing is checked; the dialog then stays open so the user
		// can pick a reason.
		if (id == -1) {
			ToastUtil.getInstance().show("请选择拒绝理由");
		} else {
			String reason = "";
			RadioButton rb = (RadioButton) view.findViewById(id);
			if (null != rb) {
				reason = rb.getText().toString();
			}

			AppointmentActions.reportRejectReason(context, reason);
			AppointmentActions.submitAppointAction(context, appointId, patientId, "4", reason, "", "", remark);
			// The reply is handled later by AcceptRefuseCallback; the dialog closes as soon as the
			// request is started.
			dialog.dismiss();
		}
	}
}
