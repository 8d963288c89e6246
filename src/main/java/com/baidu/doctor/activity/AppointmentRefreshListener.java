/*
 * Calls goBack on the appointment detail activity whenever the bound view is clicked; nothing else
 * is done here.
 */
package com.baidu.doctor.activity;

import android.view.View;

class AppointmentRefreshListener implements View.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentRefreshListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
