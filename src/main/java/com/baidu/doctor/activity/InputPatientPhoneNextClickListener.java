/*
 * Click listener for the button on the patient phone entry screen.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * Next button; delegates to sendPhoneCode.
 */
class InputPatientPhoneNextClickListener implements View.OnClickListener {

    final InputPatientPhoneActivity activity;

    InputPatientPhoneNextClickListener(InputPatientPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendPhoneCode();
    }

}
