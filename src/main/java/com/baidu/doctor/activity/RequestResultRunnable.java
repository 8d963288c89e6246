/*
 * Runs after an appointment request ends. It stops the pull-to-refresh on the appointment list,
 * then shows a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

class RequestResultRunnable implements Runnable {
    final AppointmentResultCallback holder;
    final int position;
    final Object object;

    RequestResultRunnable(AppointmentResultCallback holder, int position, Object object) {
        this.holder = holder;
        this.position = position;
        this.object = object;
    }

    @Override
    public void run() {
        holder.owner.activity.appointmentList.onRefreshComplete();
        // The toast shows the object's text only when position is 1 and the object is non-null.
        // For example, position 1 with "x" shows "x", while position 0 shows request_fail.
        if (position == 1 && object != null) {
            ToastUtil.getInstance().show(object.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
