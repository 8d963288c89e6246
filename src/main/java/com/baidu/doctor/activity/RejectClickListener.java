/*
 * Handles the reject button on the appointment detail screen, in the same way as the accept
 * handler. The event is logged first; then, if the activity is still alive and the tap is not a
 * quick repeat, AppointmentActions.showRejectDialog opens with the appointment id, title and
 * "detail" source tag.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.view.View;

import com.baidu.doctor.dialog.AppointmentActions;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

class RejectClickListener implements View.OnClickListener {
    final Context context;
    final Long appointmentId;
    final String title;
    final AppointmentDetailActivity activity;

    RejectClickListener(AppointmentDetailActivity activity, Context context, Long appointmentId, String title) {
        this.activity = activity;
        this.context = context;
        this.appointmentId = appointmentId;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(context, "apt_click_reject",
                "from_detail", 1);
        if (activity.isFinishing()) {
            return;
        }
        if (!Tools.isFastDoubleClick()) {
            AppointmentActions.showRejectDialog(context, appointmentId, title, "detail");
        }
    }
}
