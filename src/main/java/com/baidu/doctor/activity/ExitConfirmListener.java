package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonConfirmDialog;

/**
 * Answer to "leave without submitting?" on the qualification step: yes closes the step.
 */
class ExitConfirmListener implements CommonConfirmDialog.OnConfirmListener {
    final DoctorQualificationCheckIn activity;

    ExitConfirmListener(DoctorQualificationCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok) {
            activity.finish();
        }
    }
}
