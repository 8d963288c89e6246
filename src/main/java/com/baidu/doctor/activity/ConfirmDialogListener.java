package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonRecordConfirmDialog;

/**
 * Keeps the invite code confirmed in the record dialog of the first check-in step; a cancel keeps
 * the earlier one.
 */
class ConfirmDialogListener implements CommonRecordConfirmDialog.OnRecordConfirmListener {
    final DoctorInfoCheckIn activity;

    ConfirmDialogListener(DoctorInfoCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean ok, String text) {
        if (ok) {
            activity.dialogContent = text;
        }
    }
}
