/*
 * Static entry points for acting on an appointment. A reject runs showRejectDialog, then
 * RejectReasonConfirmListener, then submitAppointAction with type "4". Adding a number runs
 * queryAppointInvalid, AppointInvalidCallback, showTakeNoDialog and TakeNoDialogCallback, which
 * submits type "5". Every submission's reply reaches AcceptRefuseCallback, which ends in
 * navigateAfterAction. The dialog methods cast the context to Activity, so callers must pass an
 * Activity.
 */
package com.baidu.doctor.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.AppointmentDetailActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctordatasdk.api.AppointmentApi;
import com.baidu.mobstat.StatService;

public class AppointmentActions {
	
	protected static void reportRejectReason(Context context, String reason) {
		// Matches the reason text against the first two reason strings. Anything else, including
		// the empty string sent when no radio button is found, counts as reason 3, and a null
		// reason would throw here.
		if (reason.equals(context.getResources().getString(R.string.appointment_reject_reason_1))) {
			StatService.onEvent(context.getApplicationContext(), "appointment_reject_reason_1", "default", 1);
		} else if (reason.equals(context.getResources().getString(R.string.appointment_reject_reason_2))) {
			StatService.onEvent(context.getApplicationContext(), "appointment_reject_reason_2", "default", 1);
		} else {
			StatService.onEvent(context.getApplicationContext(), "appointment_reject_reason_3", "default", 1);
		}
	}

	@SuppressLint("InflateParams")
	public static void showRejectDialog(final Context context, final Long appointId, final String patientId, final String remark) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_apt_action_reject, null);
		view.findViewById(R.id.id_reject_reason).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.id_apt_action_title)).setText("请选择拒绝理由");
		Button cancelButton = ((Button) view.findViewById(R.id.id_apt_action_cancle));
		Button comfirmButton = ((Button) view.findViewById(R.id.id_apt_action_comfirm));

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		if (!((Activity)context).isFinishing()) {
			dialog.show();
		}

		// The content view is set after show() because AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		dialog.setContentView(view);

		cancelButton.setOnClickListener(new DismissDialogListener(dialog));
		comfirmButton.setOnClickListener(new RejectReasonConfirmListener(view, context, appointId, patientId, remark, dialog));
	}

	// 提交预约操作："4" 拒绝，"5" 加号
	static void submitAppointAction(final Context context, final Long appointId,
			final String patientId, final String actionType,
			final String refuseReason, final String interval, final String date,
			final String remark) {

		// The reply callback gets remark as its navigation source, so remark must be "list" or
		// "detail" for any navigation to follow.
		AppointmentApi.cookieHeaders().acceptOrRefuseAppoint(null, appointId,
				patientId, actionType, refuseReason, interval, date, new AcceptRefuseCallback(remark, actionType, context));
	}

	public static void queryAppointInvalid(final Context context, final Long appointId, final String patientId,
			final String remark, final String actionType) {
		AppointmentApi.cookieHeaders().queryAppointInvalid(null, appointId, patientId, new AppointInvalidCallback(context, actionType, remark, appointId, patientId));
	}

	static void showTakeNoDialog(final Context context,
			final Long appointId, final String patientId,
			final String hint, final String remark) {
		// The hint parameter becomes the dialog text, and remark is kept for the submission made
		// after an interval is picked.
		DoctorTakeNoDialog dialog = new DoctorTakeNoDialog(context, hint);
		dialog.setListener(new TakeNoDialogCallback(context, appointId, patientId, remark, dialog));
		if (!((Activity)context).isFinishing()) {
			dialog.show();
		}
	}

	private static void openTabMain(final Context context) {
		// 跳转到TabMainActivity的第一个标签页
		Intent i = new Intent(context, TabMainActivity.class);
		i.putExtra("tab", 0);
		context.startActivity(i);
	}
	
	static void navigateAfterAction(final Context context, final String source) {
		// "list" reopens the main tabs on tab 0, "detail" closes the detail screen, and any other
		// value does nothing. A null source throws.
		if (source.equals("list")) {
			openTabMain(context);
		} else if (source.equals("detail")) {
			finishDetail(context);
		}
	}
	

	private static void finishDetail(final Context context) {
		if (context instanceof AppointmentDetailActivity) {
			((AppointmentDetailActivity)context).goBack();
		}
	}
}
