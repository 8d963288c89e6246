/*
 * Sends a tap on the editor's back button to the activity's onBackPressed, the same path as the
 * system back key.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 返回上一页
 */
class InputBackClickListener implements View.OnClickListener {

    final PatientEduInputActivity activity;

    InputBackClickListener(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
