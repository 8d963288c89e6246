/*
 * Sends a tap on the read-only article page's back button to the activity's onBackPressed, the
 * system back path.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 查看模式，返回按钮
 */
class ShowBackClickListener implements View.OnClickListener {

    final PatientEduShowActivity activity;

    ShowBackClickListener(PatientEduShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
