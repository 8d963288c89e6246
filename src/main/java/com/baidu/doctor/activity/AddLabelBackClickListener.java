/*
 * Sends a tap on the label page's back button to the activity's own onBackPressed, the same path
 * the system back key takes.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 返回上一页
 */
class AddLabelBackClickListener implements View.OnClickListener {

    final PatientEduAddLabelActivity activity;

    AddLabelBackClickListener(PatientEduAddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
