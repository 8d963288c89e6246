/*
 * Closes the appointment detail activity by calling finish on it whenever the bound view is
 * clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class AppointmentCloseListener implements View.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentCloseListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
