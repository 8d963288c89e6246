/*
 * Closes InputPatientPhoneResultActivity when the close control is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class InputPatientPhoneResultCloseListener implements View.OnClickListener {

    final InputPatientPhoneResultActivity activity;

    InputPatientPhoneResultCloseListener(InputPatientPhoneResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
