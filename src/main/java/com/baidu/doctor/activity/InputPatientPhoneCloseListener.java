/*
 * Closes InputPatientPhoneActivity when the close control is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class InputPatientPhoneCloseListener implements View.OnClickListener {

    final InputPatientPhoneActivity activity;

    InputPatientPhoneCloseListener(InputPatientPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
