package com.baidu.doctor.activity;

import android.view.View;

/**
 * A tap on the title field acts as a tap on its row: it opens or closes the title wheel.
 */
class TitleClickListener implements View.OnClickListener {
    final DoctorMoreInfoCheckIn activity;

    TitleClickListener(DoctorMoreInfoCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(activity.titleArrow);
    }
}
