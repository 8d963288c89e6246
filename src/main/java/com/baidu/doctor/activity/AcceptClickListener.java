/*
 * Handles the accept button on the appointment detail screen. A statistics event is logged first;
 * then, unless the activity is finishing or Tools.isFastDoubleClick reports a quick repeat, the
 * stored id, title and trimmed doctor name go to AppointmentActions.queryAppointInvalid with the
 * "detail" source tag.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.view.View;

import com.baidu.doctor.dialog.AppointmentActions;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

class AcceptClickListener implements View.OnClickListener {
    final Context context;
    final Long appointmentId;
    final String title;
    final String doctorName;
    final AppointmentDetailActivity activity;

    AcceptClickListener(AppointmentDetailActivity activity, Context context, Long appointmentId, String title, String doctorName) {
        this.activity = activity;
        this.context = context;
        this.appointmentId = appointmentId;
        this.title = title;
        this.doctorName = doctorName;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before the finishing check, so even ignored taps are counted.
        StatService.onEvent(context, "apt_click_accept",
                "from_detail", 1);
        if (activity.isFinishing()) {
            return;
        }
        if (!Tools.isFastDoubleClick()) {
            AppointmentActions.queryAppointInvalid(context, appointmentId, title, doctorName.trim(), "detail");
        }
    }
}
